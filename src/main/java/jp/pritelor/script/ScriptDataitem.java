/*
 * Reads item.csv in the constructor into a Vector of DATA records, filling columns 0 to 4. Records
 * can be looked up by position or by numeric id.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class ScriptDataitem {
	private final String targetfile = "item.csv";

	public class DATA {
		public int id;			// アイテムのＩＤ
		public String name;		// アイテムの名前
		public String content;	// アイテムの説明
		public int money;		// 購入価格
		public int note;		// 手帳に載る
	}

	private final Vector<DATA> data = new Vector<ScriptDataitem.DATA>();

	public ScriptDataitem() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// Loader row 0 is never read into the list.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			entry.id = setter.getInt(0);
			entry.name = setter.getString(1);
			entry.content = setter.getString(2);
			entry.money = setter.getInt(3);
			entry.note = setter.getInt(4);
			
			data.add(entry);
		}
	}
	
	public int size() {
		return data.size();
	}
	
	/**
	 * Throws from Vector.get when index is outside the range 0 to size() minus 1.
	 */
	public DATA get(final int index) {
		return data.get(index);
	}
	
	/**
	 * Returns the first entry whose id equals suid, or null.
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
	 * Returns every matching entry. The DATA objects are shared with the loaded list, so editing
	 * their fields changes what later lookups return.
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
