// Stand-in for AndEngine's PVRTexture: only its size.
package org.anddev.andengine.opengl.texture.compressed.pvr;

import org.anddev.andengine.opengl.texture.ITexture;

public class PVRTexture implements ITexture {

	private final int mWidth, mHeight;

	/**
	 * Size given directly; AndEngine's PVRTexture reads it from the PVR header.
	 */
	public PVRTexture(int pWidth, int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
