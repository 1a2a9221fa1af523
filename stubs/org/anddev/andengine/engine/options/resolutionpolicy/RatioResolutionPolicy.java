// Stand-in for AndEngine's RatioResolutionPolicy: keeps its size.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Stored only; AndEngine's policy sizes the view to this ratio.
 */
public class RatioResolutionPolicy {

	private final float mWidth, mHeight;

	public RatioResolutionPolicy(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
