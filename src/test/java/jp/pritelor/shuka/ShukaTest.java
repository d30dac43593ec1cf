/*
 * Drives the shipping scene and its history scene frame by frame inside a Robolectric __Game
 * activity, sharing one FunctionalView so each frame also feeds ScreenShot. cow turns a UsiParam
 * into baby 1 at a growth stage, boot starts a scene, and frames and tap feed simulated touches on
 * a clock that advances 100 ms per frame. get reads private fields by reflection. The tests check
 * that shipping pays into the player's gold and records history, that sharing sends text with an
 * image, that a growth 0 cow is refused with a toast, and that history pages hold six entries.
 */
package jp.pritelor.shuka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Global;
import com.app.yougyujyo._PlayerData;
import com.app.yougyujyo.__Game;

import java.lang.reflect.Field;

import jp.brironor.scene.Scene04Syukka;
import jp.brironor.scene.Scene04SyukkaRireki;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatachara;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.ScreenShot;
import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;
import lib.system.view.Iscene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShukaTest {
	private __Game _game;
	private final RenderHelper _r = new RenderHelper();
	private FunctionalView _view;
	/**
	 * Fake clock passed to scene_update; it only grows, by 100 per frame, across every scene a
	 * test boots.
	 */
	private long _now = 0;

	@Before
	public void setUp(){
		_game = Robolectric.buildActivity(__Game.class).create().get();
		Global.create(_game);
		Common.load(_game);
		_view = new FunctionalView(_game, _r);
	}

	/**
	 * The touch state is set once and held for all n frames, so a press lasts the whole run;
	 * ScreenShot.frame gets the view after each update, letting a requested screenshot be captured
	 * mid-run.
	 */
	private void frames(Iscene s, int n, int touch, int x, int y){
		s._touch = touch;
		s._tx = x;
		s._ty = y;
		for(int i = 0; i < n; i++){
			s.scene_update(_view, _r, _now += 100);
			ScreenShot.frame(_view);
		}
	}

	/**
	 * A press on one frame and a release on the next at the same point, which is what a button
	 * needs to report a tap.
	 */
	private void tap(Iscene s, int x, int y){
		frames(s, 1, 1, x, y);
		frames(s, 1, 0, x, y);
	}

	/**
	 * Fifteen idle frames, 1.5 s of scene clock, run before any input is sent.
	 */
	private Iscene boot(Iscene s){
		s.scene_boot(_view, _r);
		s.scene_resume(_game);
		frames(s, 15, 0, 0, 0);
		return s;
	}

	/**
	 * Only fields declared on the object's own class are found; an inherited field throws
	 * NoSuchFieldException.
	 */
	static Object get(Object o, String name) throws Exception{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private boolean shown(CharaData d) throws Exception{
		return ((E2dCharcter)get(d, "_panel")).visible();
	}

	/**
	 * Reads the text of the "H" message from the scene's ScreenParts, which the history tests
	 * compare with page labels such as "1/1".
	 */
	private String label(Iscene s) throws Exception{
		return (String)get(((ScreenParts)get(s, "_screen")).getMessage("H"), "_text");
	}

	/**
	 * Walks the whole chara table and overwrites p for every row of baby 1 at the given growth, so
	 * with several matches the last wins; with no match p comes back unchanged.
	 */
	private UsiParam cow(UsiParam p, int growth){
		for(int i = 0; i < Global._script._chara.size(); i++){
			ScriptDatachara.DATA d = Global._script._chara.get(i);
			if(1 == d.baby && growth == d.condition){
				p._babyID = 1;
				p._growth = growth;
				p._growthID = d.id;
				p._liveTime = System.currentTimeMillis();
			}
		}
		return p;
	}

	// Ships the cow in slot 0 through the dialog and the popup button at x; returns its price.
	private int ship(int x){
		Scene04Syukka s = (Scene04Syukka)boot(new Scene04Syukka(0));
		// The price is read before shipping, because afterwards the slot is cleared and its
		// _babyID is 0.
		int price = Common.usi()[0].usiparam()._price;
		assertTrue(0 < price);
		// Idling the main looper after the dialog call and after the button click lets the posted
		// UI work run before the next step.
		s.openShipDialog(_game, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frames(s, 15, 0, 0, 0);
		// The popup button at x (200 pays only, 440 also shares) is tapped at y 720, then 120
		// frames, 12 s of scene clock, let the shipping finish.
		tap(s, x, 720);
		frames(s, 120, 0, 0, 0);
		return price;
	}

	@Test
	public void shippingPaysAndRecords(){
		int gold = _PlayerData.instance()._gold;
		// Growth 1 makes the cow shippable; its chara id is kept to match against the history
		// entry and the friend flag.
		int id = cow(Common.usi()[0].usiparam(), 1)._growthID;
		int price = ship(200);
		assertEquals(id, Common.rireki()[0]._growthID);
		// Gold must rise by exactly the price, e.g. 500 before and a price of 120 give 620.
		assertEquals(gold + price, _PlayerData.instance()._gold);
		assertEquals(price, Common.rireki()[0]._price);
		assertTrue(_PlayerData.instance()._friend[id]._syukka);
		assertEquals(0, Common.usi()[0].usiparam()._babyID);
		// Button 200 starts no activity, unlike button 440, which opens the share chooser.
		assertNull(shadowOf(_game).getNextStartedActivity());
	}

	@Test
	public void shareSendsTextAndScreenshot(){
		cow(Common.usi()[0].usiparam(), 1);
		ship(440);
		// The started activity is a chooser; the actual send intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(_game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String name = Global._script._chara.search(Common.rireki()[0]._growthID).name;
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Shipped " + name));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void calfIsRefused(){
		// Growth 0 must be refused: the dialog call only shows a "Too early" toast and no alert
		// dialog exists.
		cow(Common.usi()[0].usiparam(), 0);
		Scene04Syukka s = (Scene04Syukka)boot(new Scene04Syukka(0));
		s.openShipDialog(_game, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Too early"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void historyPagesHoldSix() throws Exception{
		// Six filled history rows fit one page, so the label reads 1/1; a seventh row makes a
		// second page.
		for(int i = 0; i < 6; i++)cow(Common.rireki()[i], 1);
		assertEquals("1/1", label(boot(new Scene04SyukkaRireki(0))));
		cow(Common.rireki()[6], 1);
		Iscene s = boot(new Scene04SyukkaRireki(0));
		CharaData[] cd = (CharaData[])get(s, "_cd");
		assertTrue(shown(cd[5]));
		// The next button's position is read from the scene's CSV, skipping header row 0 and using
		// columns 2 and 3, so the tap follows layout changes.
		ScriptLoader l = new ScriptLoader("scene/rireki.csv");
		for(int i = 1; i < l.getScriptCnt(); i++){
			ScriptData d = l.getData(i);
			if(d.getString(1).equals("btn_next_highlighted.png"))tap(s, d.getInt(2), d.getInt(3));
		}
		// One more frame lets the page change show before the panels are checked.
		frames(s, 1, 0, 0, 0);
		// Page 2 holds only the seventh entry, so panel 0 is shown and panel 1 is hidden.
		assertTrue(shown(cd[0]));
		assertFalse(shown(cd[1]));
		assertEquals("2/2", label(s));
	}
}
