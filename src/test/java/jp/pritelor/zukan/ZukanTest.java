/*
 * Checks the Scene05ZukanFriend and Scene05ZukanFood scenes two ways. The first test drives a
 * Scene05ZukanFriend directly with a null view and a 100 ms-per-frame clock, then reads its popup
 * and rank icons by reflection. The second builds the full activity on a 320x568 dp xhdpi screen
 * and sends real MotionEvents to the content view. That view is cast to GameSystem to read the
 * current scene, so the test also covers touch scaling and scene switching.
 */
package jp.pritelor.zukan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Global;
import com.app.yougyujyo._PlayerData;
import com.app.yougyujyo.__Game;

import java.lang.reflect.Field;
import java.time.Duration;

import jp.brironor.scene.Scene05ZukanFood;
import jp.brironor.scene.Scene05ZukanFriend;
import jp.pritelor.script.ScriptDatachara;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.GameSystem;
import lib.system.entry.UtilPos;
import lib.system.view.Iscene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ZukanTest {
	private __Game _game;
	private final RenderHelper _r = new RenderHelper();
	private long _now = 0;

	@Before
	public void setUp(){
		_game = Robolectric.buildActivity(__Game.class).create().get();
		Global.create(_game);
		Common.load(_game);
	}

	private static Object get(Object o, String name) throws Exception{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * A null view is passed to scene_update, and the clock advances 100 ms per frame.
	 */
	private void frames(Iscene s, int n, int touch, int x, int y){
		s._touch = touch;
		s._tx = x;
		s._ty = y;
		for(int i = 0; i < n; i++)s.scene_update(null, _r, _now += 100);
	}

	private Iscene boot(Iscene s){
		s.scene_boot(null, _r);
		s.scene_resume(_game);
		frames(s, 15, 0, 0, 0);
		return s;
	}

	private void tap(Iscene s, int x, int y){
		frames(s, 1, 1, x, y);
		frames(s, 1, 0, x, y);
	}

	@Test
	public void onlyOpenFriendTapOpensPopupWithStats() throws Exception{
		Iscene s = boot(new Scene05ZukanFriend());
		// The second entry's friend is not yet open, so this tap must leave the popup closed.
		tap(s, 470, 235);
		zukanPopupFriend p = (zukanPopupFriend)get(s, "_popup");
		assertFalse(p.isOpen());
		// Setting the friend open in the player data is enough for the same tap to open the popup;
		// the scene is not rebooted.
		_PlayerData.instance()._friend[Global._script._chara.get(1).id]._open = true;
		tap(s, 470, 235);
		assertTrue(p.isOpen());
		ScriptDatachara.DATA d = Global._script._chara.get(1);
		E2dCharcter[] rank = (E2dCharcter[])get(p, "_rank");
		// Icons shown must equal the row's rank: with rank 3, icons 0 to 2 are visible and the
		// rest hidden.
		for(int i = 0; i < rank.length; i++)assertEquals(i < d.rank, rank[i].visible());
	}

	/**
	 * Runs main-looper tasks that fall due within ms of simulated time.
	 */
	private static void idle(long ms){
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// A tap on the activity's content view, as the start command gives it: ad views above take it.
	private static void touch(View content, int x, int y){
		// Both events share one down time, and x and y in game units are passed through
		// UtilPos.ox, oy and rg before dispatch.
		long down = SystemClock.uptimeMillis();
		for(int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}){
			MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
					UtilPos.ox() + x * UtilPos.rg(), UtilPos.oy() + y * UtilPos.rg(), 0);
			content.dispatchTouchEvent(e);
			e.recycle();
			// 150 ms of idling after each event lets the game loop handle it before the next one
			// arrives.
			idle(150);
		}
	}

	@Test
	@Config(qualifiers = "w320dp-h568dp-xhdpi")
	public void bothBooksPageBothWaysThroughContentView() throws Exception{
		// setup() carries this activity through resume, so its game loop runs, unlike the
		// create()-only activity from setUp.
		__Game game = Robolectric.buildActivity(__Game.class).setup().get();
		View content = ((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0);
		// Three seconds of idling come first; the touch at 560,1086 must lead into the first book,
		// since the loop reads the current scene right after.
		idle(3000);
		touch(content, 560, 1086);
		for(int book = 0; book < 2; book++){
			Iscene s = ((GameSystem)content).current();
			// 530,885 steps forward from page 0 to 1; the two taps at 110,885 then step back to 0
			// and wrap to the last page.
			touch(content, 530, 885);
			assertEquals(1, get(s, "_page"));
			touch(content, 110, 885);
			touch(content, 110, 885);
			// back from the first page wraps to the last one, which holds the last entry
			int last = (Integer)get(s, "_page"), n = (Integer)get(s, "_maxChars");
			// Pages hold four entries: with 10 entries the last page is 2, and 8 < 10 <= 12 holds.
			assertTrue(last * 4 < n && n <= last * 4 + 4);
			touch(content, 530, 885);
			assertEquals(0, get(s, "_page"));
			// The tap at 475,55 must move on to the next scene; after the second pass the current
			// scene is checked to be Scene05ZukanFood.
			touch(content, 475, 55);
		}
		assertTrue(((GameSystem)content).current() instanceof Scene05ZukanFood);
	}
}
