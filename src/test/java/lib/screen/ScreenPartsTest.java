/*
 * Checks that ScreenParts, built from the rireki.csv layout, returns a button's name from update
 * only on the frame where the touch is released over it, and an empty string otherwise.
 */
package lib.screen;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import lib.system.Texture.RenderHelper;
import lib.system.Texture.TextureManager;
import lib.system.entry.UtilWithConext;
import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {
	
	@Test
	public void tapReturnsButtonNameOnlyOnRelease() {
		UtilWithConext.setStaticContext(RuntimeEnvironment.getApplication());
		// A blank 100x100 bitmap is registered under the button's name so the texture exists
		// without reading an asset file.
		TextureManager.instance().register("btn_modoru.png", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		ScriptLoader csv = new ScriptLoader("scene/rireki.csv");
		int x = 0, y = 0;
		// Row 0 is skipped as the header, and columns 1 to 3 hold image name, x and y; if several
		// rows name the button, the last one's position is used.
		for (int i = 1; i < csv.getScriptCnt(); i++) {
			ScriptData row = csv.getData(i);
			if (row.getString(1).equals("btn_modoru.png")) {
				x = row.getInt(2);
				y = row.getInt(3);
			}
		}
		ScreenParts parts = new ScreenParts(new RenderHelper(), "scene/rireki.csv", 9000, 0, 0, null);
		assertEquals("", parts.update(0, 0, 0, 0));
		// The press at t=100 returns nothing, the release at t=200 over the button returns its
		// name, and at t=300 the name is not repeated.
		assertEquals("", parts.update(100, 1, x, y));
		assertEquals("btn_modoru.png", parts.update(200, 0, x, y));
		assertEquals("", parts.update(300, 0, x, y));
	}
}
