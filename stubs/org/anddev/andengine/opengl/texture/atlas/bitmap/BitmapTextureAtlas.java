// Stand-in for AndEngine's BitmapTextureAtlas: keeps its size and options.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;

	/**
	 * There is no power-of-two check here, while AndEngine's atlas throws on other sizes.
	 */
	public BitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	public TextureOptions getTextureOptions() {
		return mTextureOptions;
	}
}
