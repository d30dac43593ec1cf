/*
 * Loads eat.csv in the constructor into a Vector of DATA records keyed by the String id column.
 * Records are served by position or by exact id text.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class ScriptDataeat {
	private final String targetfile = "eat.csv";

	public class DATA {
		public String id;		// 名前
		public int meter5;		// レベル５
		public int meter4;		// レベル４
		public int meter3;		// レベル３
		public int meter2;		// レベル２
		public int meter1;		// レベル１
	}

	private final Vector<DATA> data = new Vector<ScriptDataeat.DATA>();

	public ScriptDataeat() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// Loader row 0 is skipped, so entry 0 holds loader row 1.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			entry.id = setter.getString(0);
			entry.meter5 = setter.getInt(1);
			entry.meter4 = setter.getInt(2);
			entry.meter3 = setter.getInt(3);
			entry.meter2 = setter.getInt(4);
			entry.meter1 = setter.getInt(5);
			
			data.add(entry);
		}
	}
	
	public int size() {
		return data.size();
	}
	
	public DATA get(final int index) {
		return data.get(index);
	}
	
	/**
	 * Matching uses String.equals, so it is exact and case-sensitive. A null argument matches
	 * nothing, and the method returns null.
	 */
	public DATA search(final String suid) {
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			if (entry.id.equals(suid)) return entry;
		}
		return null;
	}
	
	/**
	 * Uses the same comparison as search, but gathers every match in load order into a new Vector,
	 * which is empty when nothing matches.
	 */
	public Vector<DATA> searchVector(final String suid) {
		Vector<DATA> result = new Vector<DATA>();
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			if (entry.id.equals(suid)) result.add(entry);
		}
		return result;
	}
}
