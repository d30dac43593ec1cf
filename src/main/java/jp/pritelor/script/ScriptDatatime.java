/*
 * Loads time.csv in the constructor into a Vector of DATA records, each a String id and five int
 * columns. Columns 1 to 5 are read into time4 down to time0, and records are looked up by position
 * or by id.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class ScriptDatatime {
	private final String targetfile = "time.csv";

	public class DATA {
		public String id;		// 名前
		public int time4;		// じかん４
		public int time3;		// じかん３
		public int time2;		// じかん２
		public int time1;		// じかん１
		public int time0;		// じかん０
	}

	private final Vector<DATA> data = new Vector<ScriptDatatime.DATA>();

	public ScriptDatatime() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// Loader row 0 is skipped, so size() is getScriptCnt() minus one whenever the count is at
		// least 1.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			entry.id = setter.getString(0);
			entry.time4 = setter.getInt(1);
			entry.time3 = setter.getInt(2);
			entry.time2 = setter.getInt(3);
			entry.time1 = setter.getInt(4);
			entry.time0 = setter.getInt(5);
			
			data.add(entry);
		}
	}
	
	public int size() {
		return data.size();
	}
	
	public DATA get(final int index) {
		return data.get(index);
	}
	
	public DATA search(final String suid) {
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			// Returns the first exact id match, or null.
			if (entry.id.equals(suid)) return entry;
		}
		return null;
	}
	
	public Vector<DATA> searchVector(final String suid) {
		Vector<DATA> result = new Vector<DATA>();
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			// Returns every exact id match, in load order.
			if (entry.id.equals(suid)) result.add(entry);
		}
		return result;
	}
}
