/*
 * Reads baby.csv in the constructor into a Vector of DATA records, then serves them by list
 * position or by the numeric id column. Nothing changes the list after construction, so every
 * query sees the rows in file order.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class ScriptDatababy {
	private final String targetfile = "baby.csv";

	public class DATA {
		public int id;				// Ｎｏ．
		public String name;			// 赤ちゃん名
		public int param1;			// 強さ
		public int param2;			// 賢さ
		public int param3;			// 知恵
		public int hybrid;			// 交配
		public String content;		// 説明
		public int money;			// 価値
	}

	private final Vector<DATA> data = new Vector<ScriptDatababy.DATA>();

	public ScriptDatababy() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// Starting at 1 skips loader row 0. With getScriptCnt() of 4, rows 1 to 3 become entries 0
		// to 2.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			entry.id = setter.getInt(0);
			entry.name = setter.getString(1);
			entry.param1 = setter.getInt(2);
			entry.param2 = setter.getInt(3);
			entry.param3 = setter.getInt(4);
			entry.hybrid = setter.getInt(5);
			entry.content = setter.getString(6);
			entry.money = setter.getInt(7);
			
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
	 * Returns the first entry whose id matches, or null when none does.
	 */
	public DATA search(final int suid) {
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			if (entry.id == suid) return entry;
		}
		return null;
	}
	
	/**
	 * Returns all id matches in load order, as an empty Vector rather than null when there are
	 * none.
	 */
	public Vector<DATA> searchVector(final int suid) {
		Vector<DATA> result = new Vector<DATA>();
		DATA entry;
		final int cnt = data.size();
		for (int index=0; index<cnt; index++) {
			entry = data.get(index);
			if (entry.id == suid) result.add(entry);
		}
		return result;
	}	
}
