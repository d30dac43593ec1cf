package jp.pritelor.game;

import android.content.Context;

import com.app.yougyujyo._DEFINE;
import com.app.yougyujyo._PlayerData;

import java.util.Random;

import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDataeat;
import jp.pritelor.script.ScriptDatastatus_up;
import jp.pritelor.script.ScriptDatatime;
import jp.pritelor.script.ScriptManager;

/**
 * A herd cow and its rules. Each update catches up from the stored wall-clock times in whole
 * steps, so the ranch and NotifyService reach the same state from the same saved data.
 */
public class UsiHero {

	private final UsiParam _param = new UsiParam();

	public UsiParam usiparam(){ return _param;}

	public void load(Context context, int i){ _param.load("_usi", context, i);}
	public void save(Context context, int i){ _param.save("_usi", context, i);}

	public String getFrontImg(){ return "chara" + _param._growthID + "_move1.png";}

	// Minutes of time row column i (time4..time0) in ms; 0 when absent.
	private static long step(ScriptDatatime.DATA t, int i){
		int[] m = {t.time0, t.time1, t.time2, t.time3, t.time4};
		return (0 <= i && i < m.length) ? m[i] * _DEFINE.MINTIME : 0;
	}

	/////////////////////////////////////////////////////////////////
	// Fullness L drops one step per time(L-1) minutes.
	public void updateOnaka(ScriptDatatime.DATA t, long realtime, long now){
		if(null == t) return;
		UsiParam p = _param;
		long s;
		while(0 < (s = step(t, p._onaka - 1)) && s <= realtime - p._onakaTime){
			p._onakaTime += s;
			p._onaka--;
		}
		if(p._onaka <= 0) p._onakaTime = realtime;
	}

	// One dung per time(size) minutes, at most 9.
	public void updateShit(ScriptDatatime.DATA t, ScriptDatachara.DATA c, long realtime, ShitYogore shit, int index){
		UsiParam p = _param;
		long s = (null == t) ? 0 : step(t, c.size);
		long n = (0 < s) ? (realtime - p._unchiTime) / s : 0;
		if(0 < n){
			p._unchiTime += n * s;
			p._unchiCnt = (int)Math.min(9, p._unchiCnt + n);
		}
		shit.set(index, p._unchiCnt);
	}

	// While 3 or more dung lie and no vaccine guards, the step rises one per time(step) minutes up to 5.
	public void updateByouki(ScriptDatatime.DATA t, ScriptDatachara.DATA c, long realtime, ShitYogore shit, int index, long now, boolean guarded){
		UsiParam p = _param;
		if(null == t || guarded || shit.shitCnt(index) < 3 || 5 <= p._byoukiStep){
			p._byoukiTime = realtime;
			return;
		}
		long s;
		while(0 < (s = step(t, p._byoukiStep)) && s <= realtime - p._byoukiTime){
			p._byoukiTime += s;
			p._byoukiStep++;
			if(0 == p._byokiTime2) p._byokiTime2 = p._byoukiTime;
		}
	}

	// A calf older than its row's min minutes becomes one of its baby's grown rows, drawn by weight
	// with the birth time as seed.
	public void updateGrowth(ScriptDatachara chara, long realtime, _PlayerData player){
		UsiParam p = _param;
		ScriptDatachara.DATA calf = chara.search(p._growthID);
		if(0 != p._growth || null == calf || realtime - p._liveTime < calf.min * _DEFINE.MINTIME) return;
		int total = 0;
		for(int i = 0; i < chara.size(); ++i){
			if(grown(chara.get(i), calf)) total += chara.get(i).possibility;
		}
		if(total <= 0) return;
		int r = new Random(p._liveTime).nextInt(total);
		for(int i = 0; i < chara.size(); ++i){
			ScriptDatachara.DATA g = chara.get(i);
			if(grown(g, calf) && (r -= g.possibility) < 0){
				p._param1 += g.param1 - calf.param1;
				p._param2 += g.param2 - calf.param2;
				p._param3 += g.param3 - calf.param3;
				p._growth   = g.condition;
				p._growthID = g.id;
				if(null != player) player._friend[g.id]._open = true;
				return;
			}
		}
	}

	private static boolean grown(ScriptDatachara.DATA d, ScriptDatachara.DATA calf){
		return d.baby == calf.baby && (1 == d.condition || 2 == d.condition);
	}

	/////////////////////////////////////////////////////////////////
	// Returns "良い", "普通" or "悪い", or null when the cow is full and refuses.
	public String feed(int foodId, ScriptManager script, _PlayerData player){
		UsiParam p = _param;
		if(5 <= p._onaka) return null;
		ScriptDatachara.DATA c = script._chara.search(p._growthID);
		String res = "普通";
		if(null != c && foodId == c.like){
			res = "良い";
			player._friend[p._growthID]._likeOpen = true;
		}else if(null != c && foodId == c.dislike){
			res = "悪い";
			player._friend[p._growthID]._dislikeOpen = true;
		}
		ScriptDataeat.DATA e = script._eat.search(res);
		if(null != e){
			int[] m = {e.meter1, e.meter1, e.meter2, e.meter3, e.meter4};
			p._onaka = Math.max(0, Math.min(5, p._onaka + m[Math.max(0, p._onaka)]));
		}
		ScriptDatastatus_up.DATA s = script._status_up.search(res);
		if(null != s){
			p._param1 += s.param1;
			p._param2 += s.param2;
			p._param3 += s.param3;
		}
		return res;
	}
}
