// Stand-in for AndEngine's TextureOptions: filtering and premultiplied alpha flags.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions(true, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	/**
	 * AndEngine's class also holds GL filter and wrap modes.
	 */
	public final boolean mBilinear, mPreMultiplyAlpha;

	public TextureOptions(boolean pBilinear, boolean pPreMultiplyAlpha) {
		mBilinear = pBilinear;
		mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
