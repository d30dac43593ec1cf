/*
 * Wraps a message packet so a caller picks one font and line width at construction, then only
 * moves it with setPos and replaces its text with setMes.
 */
package jp.brironor.parts;

import android.graphics.Paint;
import android.graphics.Typeface;

import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;

/**
 * A message in one font, placed by setPos and shown at once by setMes.
 */
public class Mes extends MessagePacket {

	/**
	 * Kept because position needs the layer again; setPos reuses the constructor's layer.
	 */
	private final int _zorder;

	public Mes(RenderHelper render, int zorder, int color, int size, Paint.Align align, int charsPerLine, float speed) {
		// Uses the default typeface; the other constructor takes a custom one, such as bold.
		this(render, zorder, color, size, align, charsPerLine, speed, Typeface.DEFAULT);
	}

	public Mes(RenderHelper render, int zorder, int color, int size, Paint.Align align, int charsPerLine, float speed, Typeface typeface) {
		// Starts at 0,0; the rule keeps charsPerLine per line, and callers place it with setPos
		// afterwards.
		super(render, 0, 0, zorder, speed, new MessageRule(charsPerLine, 1, 1), new MessageFont(color, size, typeface, align));
		_zorder = zorder;
	}

	public void setPos(int x, int y) {
		position(x, y, _zorder);
	}

	public void setMes(String s) {
		setGameMes(s, 0);
	}
}
