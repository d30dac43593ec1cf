package jp.pritelor.script;

/**
 * csvデータの管理クラス
 */
public class ScriptManager {
	/** 赤ちゃんデータ */
	public ScriptDatababy _baby = new ScriptDatababy();

	/** キャラデータ */
	public ScriptDatachara _chara = new ScriptDatachara();

	/** 餌変化データ */
	public ScriptDataeat _eat = new ScriptDataeat();

	/** 餌データ */
	public ScriptDatafood _food = new ScriptDatafood();

	/** アイテムデータ */
	public ScriptDataitem _item = new ScriptDataitem();

	/** ランクデータ */
	public ScriptDatarank _rank = new ScriptDatarank();

	/** ステータスアップデータ */
	public ScriptDatastatus_up _status_up = new ScriptDatastatus_up();

	/** 時間データ */
	public ScriptDatatime _time = new ScriptDatatime();
}
