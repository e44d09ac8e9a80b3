// Stand-in for AndEngine's font: a typeface, size and colour that measures text; nothing is drawn.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(Typeface typeface, float size, boolean antiAlias, int color) {
		mPaint.setTypeface(typeface);
		mPaint.setTextSize(size);
		mPaint.setAntiAlias(antiAlias);
		mPaint.setColor(color);
	}
	public int getLineHeight() { return (int)Math.ceil(mPaint.getTextSize()); }
	public int getStringWidth(String text) { return (int)Math.ceil(mPaint.measureText(text)); }
}
