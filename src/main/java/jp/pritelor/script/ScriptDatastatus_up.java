/*
 * Reads status_up.csv in the constructor into a Vector of DATA records, each a String id with
 * three int columns. Records are found by position or by exact id.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class ScriptDatastatus_up {
	private final String targetfile = "status_up.csv";

	public class DATA {
		public String id;				// 名前
		public int param1;				// 強さ
		public int param2;				// 賢さ
		public int param3; 			// 度胸
	}

	private final Vector<DATA> data = new Vector<ScriptDatastatus_up.DATA>();

	public ScriptDatastatus_up() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// Starts at 1, so loader row 0 is excluded.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			entry.id = setter.getString(0);
			entry.param1 = setter.getInt(1);
			entry.param2 = setter.getInt(2);
			entry.param3 = setter.getInt(3);
			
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
	 * Returns the first exact, case-sensitive id match, or null when there is none or suid is
	 * null.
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
	 * Gathers all exact id matches into a new Vector, which is empty when nothing matches.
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
