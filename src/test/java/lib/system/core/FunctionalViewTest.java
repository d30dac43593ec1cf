/*
 * Checks that FunctionalView turns raw touch events into a touch flag and game-unit coordinates,
 * using the sizes set in UtilPos.
 */
package lib.system.core;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilPos;

@RunWith(RobolectricTestRunner.class)
public class FunctionalViewTest {

	/**
	 * UtilPos settings are static, so they are put back to 640,1136,640,1136 after each test to
	 * keep them from leaking into later tests.
	 */
	@After public void reset() { UtilPos.set(640, 1136, 640, 1136); }

	@Test public void touchIsInGameUnits() {
		// With the second pair at 1600x2272, pixel 360,400 must map to 100,200; down sets touch to
		// 1 and up sets it back to 0.
		UtilPos.set(640, 1136, 1600, 2272);
		FunctionalView v = new FunctionalView(RuntimeEnvironment.getApplication(), new RenderHelper());
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, 400, 0));
		assertEquals(1, v.touch());
		assertEquals(100, v.tx());
		assertEquals(200, v.ty());
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 360, 400, 0));
		assertEquals(0, v.touch());
	}
}
