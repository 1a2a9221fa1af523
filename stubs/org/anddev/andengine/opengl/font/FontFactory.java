// Stand-in for AndEngine's FontFactory: fonts from typefaces in the assets.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

public class FontFactory {

	public static Font createFromAsset(ITexture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		return createStrokeFromAsset(pTexture, pContext, pAssetPath, pSize, pAntiAlias, pColor, 0, pColor);
	}

	/**
	 * Gives a plain Font here, where AndEngine's gives a StrokeFont.
	 */
	public static Font createStrokeFromAsset(ITexture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		Typeface typeface = Typeface.createFromAsset(pContext.getAssets(), pAssetPath);
		return new Font(pTexture, typeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}
}
