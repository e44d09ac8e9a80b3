// Stand-in for AndEngine's (changeable) text: keeps its string, sized by its font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
	private final Font mFont;
	private String mText;

	public Text(float x, float y, Font font, String text) {
		super(x, y, 0, 0);
		mFont = font;
		setText(text);
	}
	public String getText() { return mText; }
	public void setText(String text) {
		mText = text;
		String[] lines = text.split("\n", -1);
		mWidth = 0;
		for (String l : lines) mWidth = Math.max(mWidth, mFont.getStringWidth(l));
		mHeight = lines.length * mFont.getLineHeight();
	}
}
