/*
 * Holds every saved value for one cow, used both for a herd slot and a shipping history entry, and
 * copies, clears, loads and saves them as a whole. Load and save both build each preference key
 * from a prefix, the field name and an index, so the same prefix and index must be used for both.
 */
package jp.pritelor.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.yougyujyo._PlayerData;

/**
 * One cow's state (a herd slot or a shipping history entry). Times are wall-clock ms.
 */
public class UsiParam {

	public int  _babyID, _growth, _growthID, _onaka, _byoukiStep, _param1, _param2, _param3, _price, _rank, _unchiCnt;
	public long _liveTime, _byokiTime2, _onakaTime, _unchiTime, _byoukiTime;

	/**
	 * All fields start at 0, which hatch and the history count read as an empty slot (_babyID 0).
	 */
	public UsiParam(){}

	/**
	 * Copies all sixteen fields from o.
	 */
	public UsiParam(UsiParam o){ set(o);}

	/**
	 * Zeroes every field by copying from a fresh instance.
	 */
	public void reset(){ set(new UsiParam());}

	/**
	 * Any new field must be added here as well as to load and save, or copies and resets will miss
	 * it.
	 */
	private void set(UsiParam o){
		_babyID = o._babyID;   _growth = o._growth;   _growthID = o._growthID; _onaka = o._onaka;
		_byoukiStep = o._byoukiStep; _param1 = o._param1; _param2 = o._param2; _param3 = o._param3;
		_price = o._price;     _rank = o._rank;       _unchiCnt = o._unchiCnt;
		_liveTime = o._liveTime; _byokiTime2 = o._byokiTime2; _onakaTime = o._onakaTime;
		_unchiTime = o._unchiTime; _byoukiTime = o._byoukiTime;
	}

	/////////////////////////////////////////////////////////////////
	public void load(String p, Context context, int i){
		SharedPreferences pref = _PlayerData.preferences(context);
		// Keys look like "_usi_babyID2" for prefix "_usi" and index 2; a missing key reads as 0.
		_babyID     = pref.getInt(p + "_babyID" + i, 0);
		_growth     = pref.getInt(p + "_growth" + i, 0);
		_growthID   = pref.getInt(p + "_growthID" + i, 0);
		_onaka      = pref.getInt(p + "_onaka" + i, 0);
		_byoukiStep = pref.getInt(p + "_byoukiStep" + i, 0);
		_param1     = pref.getInt(p + "_param1" + i, 0);
		_param2     = pref.getInt(p + "_param2" + i, 0);
		_param3     = pref.getInt(p + "_param3" + i, 0);
		_price      = pref.getInt(p + "_price" + i, 0);
		_rank       = pref.getInt(p + "_rank" + i, 0);
		_unchiCnt   = pref.getInt(p + "_unchiCnt" + i, 0);
		_liveTime   = pref.getLong(p + "_liveTime" + i, 0);
		_byokiTime2 = pref.getLong(p + "_byokiTime2" + i, 0);
		_onakaTime  = pref.getLong(p + "_onakaTime" + i, 0);
		_unchiTime  = pref.getLong(p + "_unchiTime" + i, 0);
		_byoukiTime = pref.getLong(p + "_byoukiTime" + i, 0);
	}

	/////////////////////////////////////////////////////////////////
	public void save(String p, Context context, int i){
		// Writes every field in one editor so the values are stored together.
		SharedPreferences.Editor ed = _PlayerData.preferences(context).edit();
		ed.putInt(p + "_babyID" + i, _babyID);
		ed.putInt(p + "_growth" + i, _growth);
		ed.putInt(p + "_growthID" + i, _growthID);
		ed.putInt(p + "_onaka" + i, _onaka);
		ed.putInt(p + "_byoukiStep" + i, _byoukiStep);
		ed.putInt(p + "_param1" + i, _param1);
		ed.putInt(p + "_param2" + i, _param2);
		ed.putInt(p + "_param3" + i, _param3);
		ed.putInt(p + "_price" + i, _price);
		ed.putInt(p + "_rank" + i, _rank);
		ed.putInt(p + "_unchiCnt" + i, _unchiCnt);
		ed.putLong(p + "_liveTime" + i, _liveTime);
		ed.putLong(p + "_byokiTime2" + i, _byokiTime2);
		ed.putLong(p + "_onakaTime" + i, _onakaTime);
		ed.putLong(p + "_unchiTime" + i, _unchiTime);
		ed.putLong(p + "_byoukiTime" + i, _byoukiTime);
		// commit writes synchronously and returns whether the write succeeded; the result is
		// ignored here.
		ed.commit();
	}
}
