// Stand-in for AndEngine's SmoothCamera: keeps its values.
package org.anddev.andengine.engine.camera;

/**
 * Only holds values here, unlike AndEngine's, which eases center and zoom within these limits.
 */
public class SmoothCamera {

	private final float mX, mY, mWidth, mHeight, mMaxVelocityX, mMaxVelocityY, mMaxZoomFactorChange;

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mMaxZoomFactorChange = pMaxZoomFactorChange;
	}

	public float getMinX() {
		return mX;
	}

	public float getMinY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getMaxVelocityX() {
		return mMaxVelocityX;
	}

	public float getMaxVelocityY() {
		return mMaxVelocityY;
	}

	public float getMaxZoomFactorChange() {
		return mMaxZoomFactorChange;
	}
}
