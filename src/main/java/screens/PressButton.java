package screens;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite button: onClick runs when a touch on it ends. It keeps every touch on it from the scene.
 */
public abstract class PressButton extends Sprite {

	public PressButton(float x, float y, TextureRegion region) {
		super(x, y, region);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		if (event.getAction() == TouchEvent.ACTION_UP) {
			onClick();
		}
		return true;
	}

	public abstract void onClick();
}
