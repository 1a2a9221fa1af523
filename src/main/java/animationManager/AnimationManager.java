package animationManager;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;

import textureManager.TextureManager;

/**
 * Frame animations, one Entity of sprites each, indexed in the order they are added.
 * Only the frames inside an entity are shown or hidden; the entity's own visibility stays the caller's.
 */
public class AnimationManager {

	private static class Animation {
		int ticksPerFrame, tick, frame = -1;
		boolean loop, playing;
	}

	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private ArrayList<Animation> animations = new ArrayList<Animation>();

	/**
	 * Frame regions are prefix plus a two-digit number from first on. Nothing shows until started.
	 */
	public Entity addAnimation(TextureManager text, int frames, String prefix, int first, float x, float y,
			int ticksPerFrame, boolean loop, int last) {
		Entity entity = new Entity(x, y);
		for (int i = first; i < first + frames; i++) {
			Sprite sprite = new Sprite(0, 0, text.getTextureRegion(prefix + (i < 10 ? "0" : "") + i));
			sprite.setVisible(false);
			entity.attachChild(sprite);
		}
		Animation animation = new Animation();
		animation.ticksPerFrame = ticksPerFrame;
		animation.loop = loop;
		entities.add(entity);
		animations.add(animation);
		return entity;
	}

	/**
	 * Moves each playing animation one frame per ticksPerFrame calls. A looping one wraps; another
	 * stops after its last frame and keeps showing it.
	 */
	public void Update() {
		for (int i = 0; i < animations.size(); i++) {
			Animation animation = animations.get(i);
			if (animation.playing && ++animation.tick >= animation.ticksPerFrame) {
				animation.tick = 0;
				if (animation.frame + 1 < entities.get(i).getChildCount()) {
					makeVisible(i, animation.frame + 1);
				} else if (animation.loop) {
					makeVisible(i, 0);
				} else {
					animation.playing = false;
				}
			}
		}
	}

	public void startAnimation(int index) {
		animations.get(index).playing = true;
		animations.get(index).tick = 0;
		makeVisible(index, 0);
	}

	public void stopAnimation(int index) {
		animations.get(index).playing = false;
		makeVisible(index, -1);
	}

	/**
	 * True when the animation is not playing: never started, stopped, or run to its end.
	 */
	public boolean finishedAnimation(int index) {
		return !animations.get(index).playing;
	}

	/**
	 * Shows frame alone; -1 shows none.
	 */
	public void makeVisible(int index, int frame) {
		Entity entity = entities.get(index);
		for (int i = 0; i < entity.getChildCount(); i++) {
			entity.getChild(i).setVisible(i == frame);
		}
		animations.get(index).frame = frame;
	}

	public int getAnimationFrame(int index) {
		return animations.get(index).frame;
	}

	public ArrayList<Entity> getAll() {
		return entities;
	}

	public void reset() {
		entities.clear();
		animations.clear();
	}
}
