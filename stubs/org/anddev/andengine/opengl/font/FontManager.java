// Stand-in for AndEngine's FontManager: keeps which fonts are loaded.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {

	private final HashSet<Font> mFonts = new HashSet<Font>();

	public synchronized void loadFont(Font pFont) {
		mFonts.add(pFont);
	}

	public synchronized boolean isFontLoaded(Font pFont) {
		return mFonts.contains(pFont);
	}
}
