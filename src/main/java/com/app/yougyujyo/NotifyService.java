/*
 * Background service that keeps advancing the heroes while the game activity is paused, and posts
 * a status notification. onStartCommand rebuilds its render helper, script data and ten heroes
 * from storage, and reads the player timer from preferences. It then starts one shared timer that
 * ticks every MINTIME ms. On each tick the task calls every born hero's update methods and picks
 * at most one message to post. onDestroy cancels the timer, frees the helpers and removes the
 * notification. All of these run under sync, so a tick never sees a half-built or freed set.
 */
package com.app.yougyujyo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import jp.pritelor.game.ShitYogore;
import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDatatime;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilWithConext;

import us.talrolor.yougyujyo.R;

///////////////////////////////////////////////////////////////
public class NotifyService extends Service {
		
	//////////////////////////////////////////////////////
	@Override   public IBinder onBind(Intent $intent) {     return null;  }

	
	/////////////////////////////////////////////////////////////
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		super.onStart(intent, startId);
		
		synchronized (sync) {
			// A second start frees the pair the first one made before making its own.
			if(_shit != null){ _shit.destroy(); }
			if(_rh != null){ _rh.destroy(); }
			_rh      = new RenderHelper();
			UtilWithConext.setStaticContext(this);
			
	    	_chara = new ScriptDatachara();
	    	_time = new ScriptDatatime();
	    	
	    	for(int i = 0; i < _hero.length; ++i){
	    		UsiHero h = new UsiHero();
				h.load(this, i);
				_hero[i] = h;
			}

			_shit = new ShitYogore(_rh);


			SharedPreferences pref = _PlayerData.preferences(this);
	        if(pref != null){
	        	// Only whether this value is above zero matters here; it becomes the last flag
	        	// passed to updateByouki.
	        	_ptimer = pref.getLong("_ptimer", 0);        	
	        }	
	
			// The timer is static and created once, so a repeated start reuses the running
			// schedule; the first tick fires at once (delay 0).
			if(_timer == null){
				_timer = new Timer();
				_timer.schedule(_task, 0, _DEFINE.MINTIME);
			}

			super.onStartCommand(intent, flags, startId);		
			return START_STICKY;	
		}
	}		

	/////////////////////////////////////////////////////////
	@Override 
   public void onDestroy() { 
		
		super.onDestroy();
        
		synchronized (sync) {
			
	   		// Cancel the timer first, under the lock, so no later tick starts; a tick already
	   		// waiting for the lock finds _shit null and returns.
	   		if(_timer != null){
				_timer.cancel();
				_timer = null;
			}

			if(_shit != null){
				_shit.destroy();
				_shit = null;
			}

			if(_rh != null){
				_rh.destroy();
				_rh = null;
			}
		}
		
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses the same tag and id 1 as notify in the tick, so this removes the posted message.
        manager.cancel(getString(R.string.app_name), 1);	
    }

	
	private final Object sync = new Object();
	

	
	/////////////////////////////////////////////////////////////////
	public ScriptDatachara _chara     = null;	
	public ScriptDatatime  _time      = null;

	private final UsiHero[]   _hero   = new UsiHero[10];

	private RenderHelper    _rh    = null;
	private static Timer   _timer = null; 	
	private ShitYogore     _shit  = null; 
	
	private long _ptimer = 0; //プレイヤータイマー

	
	
	private String _last = "";
	///////////////////////////////////////////////////////////////
	private final TimerTask _task = new TimerTask() {

		// now is the elapsed time summed over ticks. lastRealTime is seeded on the first run, so
		// the first delta is 0; for example, ticks at 1000 and 61000 give now = 60000.
		private long lastRealTime = 0; 
		private long now = 0;
		@Override
		public void run(){
			
			synchronized (sync) {
				if(_shit == null){ return; }
				
				long realtime = System.currentTimeMillis();
				if(0 == lastRealTime){
					lastRealTime = realtime; 
				}	
				
				now += realtime - lastRealTime;
				lastRealTime = realtime;
				
				int     ucnt  = 0;
				int     scnt  = 0;
				int     hcnt  = 0;
				int len = _hero.length;
				
				int endcnt = 0;
				String outname = "";
				

				for(int index = 0; index < len; ++index){
					
					UsiHero hero = _hero[index];
					
					if(hero != null){
						
						UsiParam param  = hero.usiparam();
						
						// Only heroes with a nonzero baby id are counted; ucnt is their number.
						if(param._babyID != 0){// 産まれてるか？
							
							ucnt++;
					
							int g = param._growth;
							ScriptDatachara.DATA data = _chara.search(param._growthID);	
							if(data != null){	
								
								hero.updateOnaka(_time.search("hungry"), realtime, now);
								hero.updateShit(_time.search("unchi"), data, realtime, _shit, index);
								hero.updateByouki(_time.search("byouki"), data, realtime, _shit, index, now, (0L < _ptimer));
								
								hero.updateGrowth(_chara, realtime, null);
							}	
								
							// scnt totals droppings and hcnt counts heroes whose _onaka is zero or
							// below; both feed the message choice below.
							scnt += _shit.shitCnt(index); //うんち数
							if(param._onaka <= 0)  hcnt += 1;                 //おなか空き
							
							// Age and sickness are compared in milliseconds against fixed limits,
							// only for growth stages 1 and 2. The last condition met, within a
							// hero and across heroes in slot order, sets endcnt.
							long age = realtime - param._liveTime;
							if((1 == param._growth) || (2 == param._growth)  ){
								if(171900000L < age){ endcnt = 1;}
							}
							
							long sickTime = (realtime - param._byokiTime2);
							if((1 == param._growth) || (2 == param._growth) ){
								if(0 != param._byokiTime2){
									if(85500000L < sickTime)  endcnt = 2;    //死因：病気	
								}
							}

							//子牛から雌雄の変化した
							if(( g == 0 ) && ((param._growth == 1) || (param._growth == 2))){
								// g was read before updateGrowth, so a growth change from 0 to 1
								// or 2 on this tick marks a calf change, and the new stage's name
								// is shown.
								endcnt = 3;	
								outname = _chara.search(param._growthID).name;
							}	

						}						
					}	
				}

              String tex = "";
			  // Later tests override earlier ones, so any endcnt message beats the all-hungry
			  // text, which beats the cleaning text. Example: 2 born heroes with 10 droppings get
			  // the cleaning text unless both are hungry.
			  if(0 != ucnt){	

			    if(ucnt * 5 <= scnt)      tex = "Farm needs to be clean. Please do so!";
			    if(ucnt == hcnt) 	      tex = "Moooo! Hungry Alert! Feed me!";	
				if(1 == endcnt)           tex = "I am getting too old…?";
				if(2 == endcnt)           tex = "Cough cough! Feeling sick..need medicine!";
				if(3 == endcnt)           tex = "Calves became " + outname;
			  }

			if(tex.equals("")){
				return;
			}
			
			// The same text is posted only once. An empty tick returns before _last changes, so
			// the same message is not posted again after a quiet spell.
			if(tex.equals(_last)){
				return;
			}
			_last = tex;
			
			Notification notification = new Notification();
			notification.tickerText   = tex;
			notification.icon         = R.drawable.icon;
			
	    	Intent intent       = new Intent(getApplicationContext(), __Game.class);   //直接飛ばすﾊﾞｰｼﾞｮﾝ
	    	// Tapping the notification opens __Game directly.
	    	PendingIntent pendingIntent = PendingIntent.getActivity(NotifyService.this, 0, intent, 0);
	    	
	    	notification.setLatestEventInfo(getApplicationContext(), getString(R.string.app_name), tex, pendingIntent);
	    	
	        NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	        nm.notify(getString(R.string.app_name), 1, notification);	

			}//同期終了
		}
	};
	
	
} ////////////////////////////////////////////////////////////
