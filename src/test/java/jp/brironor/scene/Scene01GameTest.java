/*
 * Drives Scene01Game frame by frame without a view. boot() builds and boots a scene and runs one
 * update, and tap() sends a touched frame then a released frame, each 100 ms later on the _now
 * clock. cow() fills a Common.usi() slot with _babyID 1, _growthID 1 and a given _onaka, all times
 * set to now. Tests then tap at fixed game-unit coordinates and check the cows and the shared
 * _PlayerData items and flags.
 */
package jp.brironor.scene;

import static org.junit.Assert.*;

import android.app.Activity;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Global;
import com.app.yougyujyo._PlayerData;

import jp.pritelor.game.UsiParam;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilWithConext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Scene01GameTest {
	/**
	 * _p is the shared _PlayerData instance, reloaded in setUp, and _now only grows so each update
	 * sees a later time.
	 */
	private final RenderHelper _r = new RenderHelper();
	private final _PlayerData _p = _PlayerData.instance();
	private long _now = 0;

	@Before public void setUp() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UtilWithConext.setStaticContext(a);
		_p.load(a);
		Global.create(a);
	}

	private UsiParam cow(int slot, int onaka) {
		UsiParam u = Common.usi()[slot].usiparam();
		u._babyID = 1;
		u._growthID = 1;
		u._onaka = onaka;
		u._liveTime = u._onakaTime = u._unchiTime = u._byoukiTime = System.currentTimeMillis();
		return u;
	}

	private Scene01Game boot() {
		Scene01Game s = new Scene01Game();
		s.scene_boot(null, _r);
		s.scene_update(null, _r, _now += 100);
		return s;
	}

	private void tap(Scene01Game s, int x, int y) {
		s._tx = x;
		s._ty = y;
		s._touch = 1;
		s.scene_update(null, _r, _now += 100);
		// The release frame follows so the next tap starts from no finger.
		s._touch = 0;
		s.scene_update(null, _r, _now += 100);
	}

	@Test public void boughtCalfArrivesInFreeSlotWithinHerdCap() {
		// With three cows and _item[2] set, a boot adds nothing to slot 3; only once _item[10] is
		// also set does the calf arrive there, with _item[2] spent.
		for(int i = 0; i < 3; i++) cow(i, 5);
		_p._item[2] = 1;
		boot();
		assertEquals(0, Common.usi()[3].usiparam()._babyID);
		_p._item[10] = 1;
		boot();
		UsiParam u = Common.usi()[3].usiparam();
		assertEquals(2, u._babyID);
		assertEquals(4, u._growthID);
		assertEquals(5, u._onaka);
		assertTrue(_p._friend[4]._open);
		assertEquals(0, _p._item[2]);
	}

	@Test public void likedFoodIsEatenAndOpensItsFlag() {
		cow(0, 2);
		Scene01Game s = boot();
		tap(s, 110, 300);
		tap(s, 38, 850);
		assertEquals(9, _p._foodstate[1]._foodCnt);
		assertTrue(_p._friend[1]._likeOpen);
	}

	@Test public void emptyFoodIsPlantedWithSeedBag() {
		cow(0, 2);
		_p._foodstate[1]._foodCnt = 0;
		_p._item[6] = 2;
		tap(boot(), 38, 850);
		assertEquals(10, _p._foodstate[1]._foodCnt);
		assertEquals(1, _p._item[6]);
	}

	@Test public void medicineCuresOnlySickCow() {
		UsiParam sick = cow(0, 5);
		sick._byoukiStep = 3;
		sick._byokiTime2 = 1;
		cow(1, 5);
		_p._item[8] = 2;
		Scene01Game s = boot();
		tap(s, 110, 300);
		tap(s, 360, 140);
		assertEquals(0, sick._byoukiStep);
		assertEquals(0, sick._byokiTime2);
		assertEquals(1, _p._item[8]);
		tap(s, 320, 300);
		tap(s, 360, 140);
		assertEquals(1, _p._item[8]);
	}

	@Test public void tabTapChangesScene() {
		Scene01Game s = boot();
		tap(s, 240, 1086);
		assertTrue(s._changeScene instanceof Scene03Shop);
	}
}
