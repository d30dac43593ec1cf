/*
 * Loads chara.csv in the constructor into a Vector of DATA records and answers lookups by list
 * position or by the numeric id column. Each row is read column by column, 0 through 18, with a
 * mix of int and String reads. The field assignments must stay aligned with the column order,
 * because a shifted column lands in the wrong field.
 */
package jp.pritelor.script;

import java.util.Vector;

import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

public class ScriptDatachara {
	private final String targetfile = "chara.csv";

	/**
	 * One record per data row. Only the id field is compared by search and searchVector; baby is
	 * an ordinary column and is never searched.
	 */
	public class DATA {
		public int id;				// Ｎｏ．
		public int baby;			// 赤ちゃん
		public int possibility;		// 確率
		public String name;			// 名前
		public int size;			// 大きさ
		public int condition;		// 状態
		public int min;				// 周期
		public int like;			// 好む
		public int dislike;			// 嫌う
		public String unchi;		// うんち
		public String ill;			// 症状
		public int rank;			// 進化可能
		public int param1;			// 強さ
		public int param2;			// 賢さ
		public int param3;			// 度胸
		public int money;			// 価値
		public String hint;			// 探究館
		public String content;		// 説明 
		public String after;		// 進化
	}

	private final Vector<DATA> data = new Vector<ScriptDatachara.DATA>();

	public ScriptDatachara() {
		ScriptLoader loader = new ScriptLoader(targetfile);
		final int cnt = loader.getScriptCnt();

		// Loader row 0 is skipped, so a count of 1 or less leaves the list empty.
		for (int index=1; index<cnt; index++) {
			ScriptData setter = loader.getData(index);
			DATA entry = new DATA();
			
			entry.id = setter.getInt(0);
			entry.baby = setter.getInt(1);
			entry.possibility = setter.getInt(2);
			entry.name = setter.getString(3);
			entry.size = setter.getInt(4);
			entry.condition = setter.getInt(5);
			entry.min = setter.getInt(6);
			entry.like = setter.getInt(7);
			entry.dislike = setter.getInt(8);
			entry.unchi = setter.getString(9);
			entry.ill = setter.getString(10);
			entry.rank = setter.getInt(11);
			entry.param1 = setter.getInt(12);
			entry.param2 = setter.getInt(13);
			entry.param3 = setter.getInt(14);
			entry.money = setter.getInt(15);
			entry.hint = setter.getString(16);
			entry.content = setter.getString(17);
			entry.after = setter.getString(18);
			
			data.add(entry);
		}
	}
	
	public int size() {
		return data.size();
	}
	
	/**
	 * Positional access in load order; the index is not an id.
	 */
	public DATA get(final int index) {
		return data.get(index);
	}
	
	/**
	 * The first match wins, so any later entries with the same id can be reached only through
	 * searchVector.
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
