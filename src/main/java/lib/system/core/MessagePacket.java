/*
 * Stores a text with its font and rule, splits it into display lines whenever the text or rule
 * changes, and draws those lines from the render list it joins at construction. update() and the
 * speed and start arguments do nothing.
 */
package lib.system.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import lib.system.Texture.RenderHelper;

/**
 * Text on the render list, baseline-anchored at x,y by the font's alignment. Lines break at \n and
 * wrap at the rule's characters per line. Every caller shows its text at once (speed 0).
 */
public class MessagePacket implements RenderHelper.Item {
	
	private final RenderHelper _render;
	private int _x, _y, _zorder;
	private MessageRule _rule;
	private MessageFont _font;
	private String _text = "";
	private final Vector<String> _lines = new Vector<String>();
	private boolean _visible = true;
	
	public MessagePacket(RenderHelper render, int x, int y, int zorder, float speed, MessageRule rule, MessageFont font) {
		_render = render;
		_x = x;
		_y = y;
		_zorder = zorder;
		_rule = rule;
		_font = font;
		render.add(this);
	}
	
	public void setGameMes(String mes, long start) {
		_text = mes;
		wrap();
	}
	
	public void setFont(MessageFont font) {
		_font = font;
	}
	
	public void setRule(MessageRule rule) {
		_rule = rule;
		wrap();
	}
	
	public void position(int x, int y, int zorder) {
		_x = x;
		_y = y;
		_zorder = zorder;
	}
	
	public void visible(boolean visible) {
		_visible = visible;
	}
	
	public void update(long now) {
	}
	
	public RenderHelper getRenderHelper() {
		return _render;
	}
	
	@Override
	public int depth() {
		return _zorder;
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (!_visible) return;
		Paint paint = _font.paint();
		// Lines are spaced 1.2 times the text size: with 30-point text the second line sits at y +
		// 36.
		float lineHeight = paint.getTextSize() * 1.2f;
		for (int i = 0; i < _lines.size(); i++) {
			canvas.drawText(_lines.get(i), _x, _y + i * lineHeight, paint);
		}
	}
	
	private void wrap() {
		_lines.clear();
		int max = _rule.charsPerLine();
		// The -1 limit keeps trailing empty pieces, so "a\n" gives two lines, the second empty.
		for (String line : _text.split("\n", -1)) {
			do {
				// Hard cut by character count: with 18 per line a 40-character line becomes 18, 18
				// and 4; an empty line still adds one empty entry.
				int end = Math.min(max, line.length());
				_lines.add(line.substring(0, end));
				line = line.substring(end);
			} while (0 < line.length());
		}
	}
}
