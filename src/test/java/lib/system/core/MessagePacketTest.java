/*
 * Checks MessagePacket's line layout by drawing into a Canvas subclass that records each drawText
 * call as text@y instead of painting.
 */
package lib.system.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.system.Texture.RenderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePacketTest {
	
	@Test
	public void wrapsAtCharsPerLineAndBreaksAtNewline() {
		final List<String> drawn = new ArrayList<String>();
		Canvas canvas = new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text + "@" + (int)y);
			}
		};
		// Four characters per line, a starting y of 100 and font size 10 give the asserted lines,
		// which are 12 apart.
		MessagePacket m = new MessagePacket(new RenderHelper(), 10, 100, 0, 0f, new MessageRule(4, 1f, 1f),
				new MessageFont(Color.WHITE, 10, Typeface.DEFAULT, Paint.Align.LEFT));
		m.setGameMes("abcdefg\nhi", 0);
		m.draw(canvas);
		// "abcdefg" wraps after four characters into abcd and efg, and the newline then puts hi on
		// a third line at y 124.
		assertEquals(Arrays.asList("abcd@100", "efg@112", "hi@124"), drawn);
	}
}
