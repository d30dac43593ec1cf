/*
 * Calls UsiHero's update methods directly with chosen times and a hand-filled ScriptDatatime.DATA
 * whose time0 to time4 are 50, 40, 5, 20 and 10, then checks the UsiParam fields and ShitYogore
 * counts they leave. The growth test reads the real chara table and the feed test the full
 * ScriptManager tables. Times passed are absolute milliseconds, mostly multiples of MIN.
 */
package jp.pritelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.yougyujyo._PlayerData;

import java.util.HashMap;
import java.util.Map;

import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDatatime;
import jp.pritelor.script.ScriptManager;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilWithConext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four catch-up rules of a herd cow. */
@RunWith(RobolectricTestRunner.class)
public class UsiHeroTest {

	/**
	 * One minute in milliseconds.
	 */
	static final long MIN = 60000L;
	final UsiHero hero = new UsiHero();
	final UsiParam p = hero.usiparam();
	final ShitYogore shit = new ShitYogore(new RenderHelper());
	ScriptDatatime.DATA t;
	ScriptDatachara chara;

	@Before public void setUp() {
		UtilWithConext.setStaticContext(RuntimeEnvironment.getApplication());
		chara = new ScriptDatachara();
		t = new ScriptDatatime().new DATA();
		t.time4 = 10; t.time3 = 20; t.time2 = 5; t.time1 = 40; t.time0 = 50;
	}

	@Test public void hungerDropsOneStepPerLevelTime() {
		p._onaka = 5;
		// From _onakaTime 0 at _onaka 5, one ms short of 10 minutes changes nothing, while 30
		// minutes takes two steps and moves _onakaTime to exactly 30 minutes.
		hero.updateOnaka(t, 10 * MIN - 1, 0);
		assertEquals(5, p._onaka);
		hero.updateOnaka(t, 30 * MIN, 0);
		assertEquals(3, p._onaka);
		assertEquals(30 * MIN, p._onakaTime);
	}

	@Test public void dungComesAtCharaPaceUpToNine() {
		ScriptDatachara.DATA c = chara.new DATA();
		c.size = 2;
		// With c.size 2, 11 minutes gives 2 dung in slot 4, and 1000 minutes caps both _unchiCnt
		// and slot 4 at 9.
		hero.updateShit(t, c, 11 * MIN, shit, 4);
		assertEquals(2, shit.shitCnt(4));
		hero.updateShit(t, c, 1000 * MIN, shit, 4);
		assertEquals(9, p._unchiCnt);
		assertEquals(9, shit.shitCnt(4));
	}

	@Test public void sicknessRisesOnlyWhileDirtyAndUnguarded() {
		// Sickness stays 0 while the dirt is 2 or the guard flag is true; unguarded at dirt 3, 294
		// minutes reaches step 2 with _byokiTime2 at 250 minutes.
		shit.set(0, 2);
		hero.updateByouki(t, null, 100 * MIN, shit, 0, 0, false);
		shit.set(0, 3);
		hero.updateByouki(t, null, 200 * MIN, shit, 0, 0, true);
		assertEquals(0, p._byoukiStep);
		hero.updateByouki(t, null, 294 * MIN, shit, 0, 0, false);
		assertEquals(2, p._byoukiStep);
		assertEquals(250 * MIN, p._byokiTime2);
	}

	@Test public void calfGrowsToWeightedFormSeededByBirth() {
		ScriptDatachara.DATA calf = null;
		Map<Integer, Integer> count = new HashMap<>();
		int total = 0;
		for (int i = 0; i < chara.size(); i++) {
			ScriptDatachara.DATA d = chara.get(i);
			if (d.baby != 1) continue;
			if (d.condition == 0) calf = d;
			else { count.put(d.id, 0); total += d.possibility; }
		}
		// One ms before calf.min minutes the calf keeps its id.
		p._growthID = calf.id;
		hero.updateGrowth(chara, calf.min * MIN - 1, null);
		assertEquals(calf.id, p._growthID);
		// Births 1 to 400 ms each grow a calf, and a twin born the same ms but updated much later
		// must reach the same form, so the form follows birth, not update time.
		for (long birth = 1; birth <= 400; birth++) {
			UsiHero h = new UsiHero();
			h.usiparam()._growthID = calf.id;
			h.usiparam()._liveTime = birth;
			h.updateGrowth(chara, birth + calf.min * MIN, null);
			count.merge(h.usiparam()._growthID, 1, Integer::sum);
			UsiHero twin = new UsiHero();
			twin.usiparam()._growthID = calf.id;
			twin.usiparam()._liveTime = birth;
			twin.updateGrowth(chara, birth + 2 * calf.min * MIN + 5, null);
			assertEquals(h.usiparam()._growthID, twin.usiparam()._growthID);
		}
		// The map starts with every grown form at 0, so size 2 means only the table's two forms
		// came out.
		assertEquals(2, count.size());
		for (Map.Entry<Integer, Integer> e : count.entrySet()) {
			ScriptDatachara.DATA g = chara.search(e.getKey());
			assertNotEquals(0, g.condition);
			// Each form's share of the 400 must lie within 0.08 of its possibility over the total;
			// possibilities 3 and 1 expect 0.75 and 0.25.
			assertEquals(g.possibility / (double) total, e.getValue() / 400.0, 0.08);
		}
	}

	@Test public void feedingFollowsTasteUntilFull() {
		ScriptManager s = new ScriptManager();
		_PlayerData pd = new _PlayerData();
		// _friend[2] matches _growthID 2, so the like and dislike flags land there.
		pd._friend[2] = pd.new zukanUsis();
		p._growthID = 2;
		ScriptDatachara.DATA c = s._chara.search(2);
		// feed returns the taste key, which the test uses for the eat and status_up lookups;
		// _onaka is capped at 5.
		assertEquals("良い", hero.feed(c.like, s, pd));
		assertEquals(Math.min(5, s._eat.search("良い").meter1), p._onaka);
		assertEquals(s._status_up.search("良い").param1, p._param1);
		assertEquals("悪い", hero.feed(c.dislike, s, pd));
		assertTrue(pd._friend[2]._likeOpen && pd._friend[2]._dislikeOpen);
		p._onaka = 5;
		// At _onaka 5 feed returns null.
		assertNull(hero.feed(c.like, s, pd));
	}
}
