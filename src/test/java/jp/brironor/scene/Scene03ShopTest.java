/*
 * Exercises Scene03Shop against a created __Game: setUp loads Common, boots and resumes the shop
 * and runs 20 untouched frames. frame() holds the touch state at x 555 and the given y for n
 * updates, 100 ms apart, then drains the main looper so dialogs and toasts appear. tapBuy is one
 * touched and one released frame, and pressBuy clicks the latest dialog's positive button and
 * drains again.
 */
package jp.brironor.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Global;
import com.app.yougyujyo._PlayerData;
import com.app.yougyujyo.__Game;

import java.lang.reflect.Field;

import lib.system.Texture.RenderHelper;
import lib.system.view.Iscene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop: calves and expansions through the dialog, the herd cap, items 6-9 at once. */
@RunWith(RobolectricTestRunner.class)
public class Scene03ShopTest {
	private final RenderHelper _r = new RenderHelper();
	private final _PlayerData _p = _PlayerData.instance();
	private Scene03Shop _shop;
	private long _now = 0;

	@Before public void setUp() {
		__Game game = Robolectric.buildActivity(__Game.class).create().get();
		Global.create(game);
		Common.load(game);
		_shop = new Scene03Shop();
		_shop.scene_boot(null, _r);
		_shop.scene_resume(game);
		frame(0, 0, 20);
	}

	private void frame(int touch, int y, int n) {
		_shop._touch = touch;
		_shop._tx = 555;
		_shop._ty = y;
		for(int i = 0; i < n; i++) _shop.scene_update(null, _r, _now += 100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapBuy(int y) {
		frame(1, y, 1);
		frame(0, y, 1);
	}

	private void pressBuy() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test public void calfIsBoughtThroughDialogAndGoesToRanch() {
		tapBuy(320);
		pressBuy();
		// The refused case shows gold starts at 333, so the calf cost 100.
		assertEquals(233, _p._gold);
		assertEquals(1, _p._item[1]);
		frame(0, 0, 1);
		assertTrue(_shop._changeScene instanceof Scene01Game);
	}

	@Test public void fullHerdAndShortMoneyAreRefused() {
		for(int i = 0; i < 3; i++) Common.usi()[i].usiparam()._babyID = 1;
		tapBuy(320);
		assertEquals("No more increase the cow", ShadowToast.getTextOfLatestToast());
		// A full herd is refused by toast before any dialog opens, and a refused purchase keeps
		// the gold.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tapBuy(748);
		assertEquals("Not enough money", ShadowToast.getTextOfLatestToast());
		assertEquals(333, _p._gold);
	}

	@Test public void itemsAreBoughtAtOnceAndExpansionsInOrder() throws Exception {
		_p._gold = 9999;
		Field f = Scene03Shop.class.getDeclaredField("_scroll");
		f.setAccessible(true);
		// _scroll -1832 brings the lower rows under the y values tapped below.
		f.setFloat(_shop, -1832f);
		frame(0, 0, 1);
		tapBuy(628);
		// Before the expansion at 414 is bought, the one at 628 opens no dialog, so expansions go
		// in order.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tapBuy(414);
		pressBuy();
		tapBuy(628);
		pressBuy();
		tapBuy(200);
		assertEquals(1, _p._item[10]);
		assertEquals(1, _p._item[11]);
		assertEquals(1, _p._item[9]);
		// One charge per purchase: the two expansions through the dialog and the item at 200
		// bought at once.
		assertEquals(9999 - 1000 - 2500 - 60, _p._gold);
	}
}
