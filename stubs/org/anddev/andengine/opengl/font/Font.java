// Stand-in for AndEngine's Font: keeps typeface, size and colours.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

public class Font {

	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize, mStrokeWidth;
	private final boolean mAntiAlias;
	private final int mColor, mStrokeColor;

	public Font(ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		mTexture = pTexture;
		mTypeface = pTypeface;
		mSize = pSize;
		mAntiAlias = pAntiAlias;
		mColor = pColor;
		mStrokeWidth = pStrokeWidth;
		mStrokeColor = pStrokeColor;
	}

	/**
	 * The body is empty here, while AndEngine's Font queues these letters to be drawn into its
	 * texture.
	 */
	public void prepareLetters(char... pCharacters) {
	}

	public ITexture getTexture() {
		return mTexture;
	}

	public Typeface getTypeface() {
		return mTypeface;
	}

	public float getSize() {
		return mSize;
	}

	public boolean isAntiAlias() {
		return mAntiAlias;
	}

	public int getColor() {
		return mColor;
	}

	public float getStrokeWidth() {
		return mStrokeWidth;
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}
}
