/*
 * Builds a ScriptManager on the Robolectric application context and checks the table rows that
 * other game code reads. Items must be found by ids 1 to 12, and ranks must run S to E in index
 * order, each with a numeric rate. It also checks the "良い" status and eat rows, the three timer
 * rows, five babies named like their items with three chara rows each, and nine foods.
 */
package jp.pritelor.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import lib.system.entry.UtilWithConext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScriptManagerTest {

	@Test
	public void tablesHoldWhatShopAndShippingLookUp() {
		// The static context is set before the manager is built, since its constructor loads the
		// tables.
		UtilWithConext.setStaticContext(RuntimeEnvironment.getApplication());
		ScriptManager s = new ScriptManager();
		// the loader counts the header row, which every table skips
		assertEquals(12, s._item.size());
		assertEquals(1, s._item.get(0).id);
		for (int id = 1; id <= 12; id++) assertNotNull("item " + id, s._item.search(id));
		// shipping reads ranks by index: 0 is S, 5 is E
		String ranks = "SABCDE";
		assertEquals(ranks.length(), s._rank.size());
		for (int i = 0; i < ranks.length(); i++) {
			assertEquals(ranks.substring(i, i + 1), s._rank.get(i).rank);
			// The parsed value is discarded; parseFloat throws on a non-numeric rate, and that
			// alone fails the test.
			Float.parseFloat(s._rank.get(i).rate);
		}
		ScriptDatastatus_up.DATA good = s._status_up.search("良い");
		assertTrue(0 < good.param1 && 0 < good.param2 && 0 < good.param3);
		assertNotNull(s._eat.search("良い"));
		for (String t : new String[]{"hungry", "unchi", "byouki"}) assertNotNull(t, s._time.search(t));
		for (int b = 1; b <= 5; b++) {
			assertEquals(s._item.search(b).name, s._baby.search(b).name);
			// Each baby id from 1 to 5 needs exactly three chara rows; countRows scans every row
			// rather than relying on their order.
			assertEquals(3, countRows(s._chara, b));
		}
		assertEquals(9, s._food.size());
	}

	/**
	 * Linear count of chara rows whose baby field equals baby; a baby with no rows gives 0.
	 */
	private static int countRows(ScriptDatachara chara, int baby) {
		int n = 0;
		for (int i = 0; i < chara.size(); i++) if (chara.get(i).baby == baby) n++;
		return n;
	}
}
