// Stand-in for AndEngine's Text: keeps its text and sizes itself from it and the font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends RectangularShape {

	private final Font mFont;
	private String mText;

	public Text(float pX, float pY, Font pFont, String pText) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		updateText(pText);
		setScaleCenter(mWidth / 2, mHeight / 2);
	}

	protected void updateText(String pText) {
		mText = pText;
		String[] lines = pText.split("\n", -1);
		int longest = 0;
		for (String line : lines) {
			longest = Math.max(longest, line.length());
		}
		// The size is estimated from the font size, unlike AndEngine's Text, which measures glyph
		// widths and line heights.
		setSize(longest * mFont.getSize() * 0.6f, lines.length * mFont.getSize());
	}

	public String getText() {
		return mText;
	}

	public Font getFont() {
		return mFont;
	}
}
