/*
 * Builds the loading screen as one entity: three atlas regions stacked at the camera's centre,
 * then a "Loading" caption three quarters down the camera, with a copy in the second font two
 * pixels below and right as its shadow.
 */
package Loading;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

import textureManager.TextureManager;

/**
 * The loading screen: three regions centred in the camera and the word "Loading" with a shadow.
 */
public class LoadingScreen {

	public Entity addItems(TextureManager text, String string, String ball, String loader,
			int cameraWidth, int cameraHeight, Font font, Font font2) {
		Entity items = new Entity(0, 0);
		for (String name : new String[] {string, ball, loader}) {
			Sprite sprite = new Sprite(0, 0, text.getTextureRegion(name));
			// For example, a 200-wide region in an 800-wide camera is placed at x 300.
			sprite.setPosition((cameraWidth - sprite.getWidth()) / 2, (cameraHeight - sprite.getHeight()) / 2);
			items.attachChild(sprite);
		}
		Text shadow = new Text(0, 0, font2, "Loading");
		float x = (cameraWidth - shadow.getWidth()) / 2, y = cameraHeight * 3 / 4f;
		shadow.setPosition(x + 2, y + 2);
		// The shadow is attached before the caption so that it is drawn underneath it.
		items.attachChild(shadow);
		items.attachChild(new Text(x, y, font, "Loading"));
		return items;
	}
}
