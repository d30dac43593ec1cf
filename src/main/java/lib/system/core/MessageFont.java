package lib.system.core;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Colour, size, face and alignment of a message, held as an anti-aliased Paint.
 */
public class MessageFont {
	
	private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public MessageFont(int color, int size, Typeface face, Paint.Align align) {
		_paint.setColor(color);
		_paint.setTextSize(size);
		_paint.setTypeface(face);
		_paint.setTextAlign(align);
	}
	
	public Paint paint() {
		return _paint;
	}
}
