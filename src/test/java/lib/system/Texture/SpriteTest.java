/*
 * Draws E2dCharcter and E2dButton sprites with native graphics, so pixels can be read back. The
 * tests check that a larger zorder draws behind, that a tap counts only on a release following a
 * press over the button, and that values set after a tween ends are kept.
 */
package lib.system.Texture;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {

	/**
	 * Solid-colour 100x100 textures let a single pixel show which sprite ended up on top.
	 */
	private static void tex(String name, int color) {
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		TextureManager.instance().register(name, b);
	}

	@Test public void largerZorderIsDrawnBehind() {
		tex("front", Color.BLUE);
		tex("back", Color.RED);
		RenderHelper r = new RenderHelper();
		// Both sprites cover the same area, so blue at the centre shows zorder 5 was drawn over
		// zorder 10.
		new E2dCharcter(r, true).path("front").zorder(5);
		new E2dCharcter(r, true).path("back").zorder(10);
		Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		r.draw(new Canvas(out));
		assertEquals(Color.BLUE, out.getPixel(50, 50));
	}

	@Test public void buttonTapsOnlyOnReleaseOverIt() {
		tex("btn", Color.GREEN);
		E2dButton b = new E2dButton(new RenderHelper(), "btn", true, 320, 500, 10, 1f);
		b.update(0, 0, 0, 0);
		// A press over the button at 320,500 is not yet a tap; the release at t=32 is, even though
		// it is reported at 0,0.
		b.update(16, 1, 320, 500);
		assertFalse(b.chkTap());
		b.update(32, 0, 0, 0);
		assertTrue(b.chkTap());
		// A press that slides off to 10,10 before release gives no tap.
		b.update(48, 1, 320, 500);
		b.update(64, 1, 10, 10);
		b.update(80, 0, 0, 0);
		assertFalse(b.chkTap());
	}

	@Test public void valuesStayAsSetAfterTweenEnds() {
		tex("btn", Color.GREEN);
		E2dButton b = new E2dButton(new RenderHelper(), "btn", true, 320, 500, 10, 1f);
		for(long t = 0; t <= 1500; t += 100) {
			b.resetTap(1); // the shop asks for the rest state every frame
			b.update(t, 0, 0, 0);
		}
		// After frames up to t=1500, alpha has settled at 255.
		assertEquals(255, b._alpha);
		// Colour and base y set after the tween ends must survive the next update rather than be
		// reset.
		b.R(100).G(100).B(100);
		b.baseY(300);
		b.update(1600, 0, 0, 0);
		assertEquals(100, b._r);
		assertEquals(300, b.y());
	}
}
