/*
 * Loads rank.csv at construction into a Vector of DATA records. Records are looked up by the
 * String rank column, which takes the place of an id here.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class ScriptDatarank {
	private final String targetfile = "rank.csv";

	public class DATA {
		public String rank;		// 赤ちゃんランク
		public int hungry;		// 周期ボーナス
		public int ill;			// 病気ボーナス
		public int param1;		// 強さ
		public int param2;		// 賢さ
		public int param3;		// 度胸
		public String rate;		// 割合
	}

	private final Vector<DATA> data = new Vector<ScriptDatarank.DATA>();

	public ScriptDatarank() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// Skips loader row 0, so getScriptCnt() of 3 stores two entries.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			// Column 0 becomes rank, the key that search and searchVector compare.
			entry.rank = setter.getString(0);
			entry.hungry = setter.getInt(1);
			entry.ill = setter.getInt(2);
			entry.param1 = setter.getInt(3);
			entry.param2 = setter.getInt(4);
			entry.param3 = setter.getInt(5);
			entry.rate = setter.getString(6);
			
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
	 * Uses an exact, case-sensitive String.equals on rank and returns the first match or null.
	 */
	public DATA search(final String suid) {
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			if (entry.rank.equals(suid)) return entry;
		}
		return null;
	}
	
	/**
	 * Returns all entries whose rank equals suid, in load order, or an empty Vector when there are
	 * none.
	 */
	public Vector<DATA> searchVector(final String suid) {
		Vector<DATA> result = new Vector<DATA>();
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			if (entry.rank.equals(suid)) result.add(entry);
		}
		return result;
	}
}
