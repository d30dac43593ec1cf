/*
 * Drives Scene06Help with a finger held at x 320 and dragged from y 900 up to 300 in 100-unit
 * steps, then reads the private _back02 sprite to check it moved above 1024. After 20 untouched
 * frames, a tap at y 1000 must set _changeScene to Scene01Game.
 */
package jp.brironor.scene;

import static org.junit.Assert.*;

import com.app.yougyujyo.Global;
import com.app.yougyujyo.__Game;

import java.lang.reflect.Field;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: a drag scrolls the pages, close goes back to the ranch. */
@RunWith(RobolectricTestRunner.class)
public class Scene06HelpTest {
	private final RenderHelper _r = new RenderHelper();
	private final Scene06Help _help = new Scene06Help();
	private long _now = 0;

	private void frame(int touch, int y) {
		_help._touch = touch;
		_help._tx = 320;
		_help._ty = y;
		_help.scene_update(null, _r, _now += 100);
	}

	@Test public void dragScrollsAndCloseReturnsToRanch() throws Exception {
		Global.create(Robolectric.buildActivity(__Game.class).create().get());
		_help.scene_boot(null, _r);
		for(int y = 900; y >= 300; y -= 100) frame(1, y);
		frame(0, 300);
		Field f = Scene06Help.class.getDeclaredField("_back02");
		f.setAccessible(true);
		assertTrue(((E2dCharcter) f.get(_help)).y() < 1024);
		for(int i = 0; i < 20; i++) frame(0, 0);
		frame(1, 1000);
		frame(0, 1000);
		assertTrue(_help._changeScene instanceof Scene01Game);
	}
}
