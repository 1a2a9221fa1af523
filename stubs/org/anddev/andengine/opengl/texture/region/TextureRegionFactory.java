// Stand-in for AndEngine's TextureRegionFactory: cuts regions from a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {

	public static TextureRegion extractFromTexture(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, boolean pClone) {
		return new TextureRegion(pTexture, pX, pY, pWidth, pHeight);
	}
}
