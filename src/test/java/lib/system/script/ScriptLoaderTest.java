package lib.system.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.pritelor.script.ScriptDataitem;

import lib.system.entry.UtilWithConext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScriptLoaderTest {
	
	@Test
	public void tableSkipsHeaderAndReadsCells() {
		UtilWithConext.setStaticContext(RuntimeEnvironment.getApplication());
		ScriptDataitem items = new ScriptDataitem();
		assertEquals(12, items.size());
		assertEquals(1, items.get(0).id);
		assertEquals(6, items.get(5).id);
		assertTrue(0 < items.get(5).note);
		assertFalse(items.get(5).name.isEmpty());
	}
}
