package animationManager;

import android.os.SystemClock;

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
		int frameMillis, frame = -1;
		long shownAt;
		boolean loop, playing;
	}

	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private ArrayList<Animation> animations = new ArrayList<Animation>();

	/**
	 * Frame regions are prefix plus a two-digit number from first on; each frame stays shown at least
	 * frameMillis ms. Nothing shows until started.
	 */
	public Entity addAnimation(TextureManager text, int frames, String prefix, int first, float x, float y,
			int frameMillis, boolean loop, int last) {
		Entity entity = new Entity(x, y);
		for (int i = first; i < first + frames; i++) {
			Sprite sprite = new Sprite(0, 0, text.getTextureRegion(prefix + (i < 10 ? "0" : "") + i));
			sprite.setVisible(false);
			entity.attachChild(sprite);
		}
		Animation animation = new Animation();
		animation.frameMillis = frameMillis;
		animation.loop = loop;
		entities.add(entity);
		animations.add(animation);
		return entity;
	}

	/**
	 * Moves each playing animation on one frame once its frame has been shown frameMillis ms, so at the
	 * game's 30 updates a second one frame per call. A looping one wraps; another stops after its last
	 * frame and keeps showing it.
	 */
	public void Update() {
		for (int i = 0; i < animations.size(); i++) {
			Animation animation = animations.get(i);
			if (animation.playing && SystemClock.uptimeMillis() - animation.shownAt >= animation.frameMillis) {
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
		animations.get(index).shownAt = SystemClock.uptimeMillis();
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
