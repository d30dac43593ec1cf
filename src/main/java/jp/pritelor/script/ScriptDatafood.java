/*
 * Loads food.csv once, at construction, into a Vector of DATA records read from columns 0 to 6.
 * Records are looked up by list position or by the numeric id column.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

/*
 * 餌関連のデータ
 */
public class ScriptDatafood {
	private final String targetfile = "food.csv";

	public class DATA {
		public int id;			// Ｎｏ．
		public String name;		// 餌の名前
		public String content;	// 餌の説明
		public int money;		// 入手量
		public int min;			// 最低価格
		public int open;		// 解禁条件
		public int amount; 		// 排出する餌の量
	}

	private final Vector<DATA> data = new Vector<ScriptDatafood.DATA>();

	public ScriptDatafood() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// The loop begins at 1, skipping loader row 0, so getScriptCnt() of 5 yields four entries.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			entry.id = setter.getInt(0);
			entry.name = setter.getString(1);
			entry.content = setter.getString(2);
			entry.money = setter.getInt(3);
			entry.min = setter.getInt(4);
			entry.open = setter.getInt(5);
			entry.amount = setter.getInt(6);
			
			data.add(entry);
		}
	}
	
	public int size() {
		return data.size();
	}
	
	/**
	 * The index is the position in load order and does not depend on the id value.
	 */
	public DATA get(final int index) {
		return data.get(index);
	}
	
	/**
	 * Linear scan that returns null when no entry has the id, so callers must check for null.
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
	 * Builds a new Vector on each call, so changing the Vector does not touch the loaded list. The
	 * DATA objects in it are the same instances, however.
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
