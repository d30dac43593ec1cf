/*
 * Singleton holding the player's saved progress: counters, flags, volume, gold, 20 food slots, 50
 * encyclopedia entries, 20 item counts and two timers. load reads every field from the app's
 * private preferences, with defaults for a first run, and then loads Common. save writes them all
 * back in one commit and then saves Common. save expects load to have run, because the Foods and
 * zukanUsis objects it reads are created only by load.
 */
package com.app.yougyujyo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

///////////////////////////////////////////////////////////////
public class _PlayerData {
	
	///////////////////////////////////////////////////////////
	private static _PlayerData _player = new _PlayerData();

	////////////////////////////////////////////
	public static  _PlayerData  instance(){              return _player;}
	public static  SharedPreferences preferences(Context context){

		// One preferences file named after the package, opened through the application context.
		// NotifyService reads _ptimer from this same file.
		return context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
	///////////////////////////////////////////////////////////
	
	  public    int          _boot_cnt      = 0;           //起動した回数
	  public    boolean      _wakeUpHelpFlg = false;       //呼び戻しフラグ
	  public    boolean      _can_ask       = true;        //★ヨビダシフラグ 起動３回で
	  public    int          _master_vol    = 0;           //Bm/SEボリューム
	  public    int          _gold          = 0;           //お財布ゴールド
      public    boolean      _firstOpen     = true;        //一番はじめ？	
	  public    Foods[]      _foodstate = new Foods[20];
	  
	  public    zukanUsis[]  _friend = new zukanUsis[50];
	  
	  /** アイテム数配列 */
	  public    int[]        _item    = new int[20];
			
	  
	  /////////////////////////////////////////////////
	  public    long         _ptimer = 0; //プレイヤータイマー
	  public    long         _pstart = 0;
	  
	  
	  ///////////////////////////////////////////////////////////
	  public void load(Activity act){		//app起動時に読み込む
		    
		  SharedPreferences pref = _PlayerData.preferences(act);
	        	
		        // The defaults apply when a key is missing; for example, a fresh install starts
		        // with volume 100 and 333 gold.
		        _boot_cnt        = pref.getInt("boot_cnt",0);
		        _wakeUpHelpFlg   = pref.getBoolean("_wakeUpHelpFlg",true);
	        	_can_ask         = pref.getBoolean("can_ask",true);        	
	        	_master_vol      = pref.getInt("_master_vol",100);
	        	_gold            = pref.getInt("_gold",333);
	        	 _firstOpen      = pref.getBoolean("_firstOpen",true);
	        	 
	        	 int cnt = _foodstate.length;
	        	 for(int i = 0; i < cnt; ++i){
	        		 Foods food = new Foods();
	        		 // Keys are per index, such as _foodCnt1. Only slot 1 starts stocked, with 10
	        		 // food and both flags true; every other slot starts empty.
	        		 boolean init =  (1 == i);	 
	        		 food._foodCnt = pref.getInt("_foodCnt" + i, init ? 10 : 0);
	        		 food._haveFood = pref.getBoolean("_haveFood" + i, init);
	        		 food._haveTane = pref.getBoolean("_haveTane" + i, init);
	        		  // New objects replace the old ones on each load, so references held from an
	        		  // earlier load go stale.
	        		  _foodstate[i] = food ;
	        	 }
	        	 
	        	 int cnt3 = _friend.length;
	        	 for(int i = 0; i < cnt3; ++i){
	        		 zukanUsis friend = new zukanUsis();
	        		 friend._open       = pref.getBoolean("_frined_open" + i,false);
	        		 friend._likeOpen    = pref.getBoolean("_frined_likeOpen" + i,false);
	        		 friend._dislikeOpen    = pref.getBoolean("_frined_dislikeOpen" + i,false);
	        		 friend._syukka = pref.getBoolean("_frined_syukka" + i,false);
	        		 _friend[i] = friend;
	        	 }	 

        		//アイテム
				int ii = _item.length;
				for(int i = 0; i < ii; ++i){
					_item[i] = pref.getInt("_item" + i, 0);
				}
				_ptimer = pref.getLong("_ptimer", 0);
				_pstart = pref.getLong("_pstart", 0);

	    	// Hero and record data load after the player fields, through Common.
	    	Common.load(act);
	  }
	  ///////////////////////////////////////////////////////////
	  //プレイヤーデータ
      public void save(Activity act){
    	  
    	  SharedPreferences pref = _PlayerData.preferences(act);
  		SharedPreferences.Editor ed = pref.edit();
          // _boot_cnt is advanced in memory by __Game.askReview and stored here.
          ed.putInt("boot_cnt",  _boot_cnt);
          
          ed.putBoolean("_wakeUpHelpFlg", _wakeUpHelpFlg);
          
          ed.putBoolean("can_ask", _can_ask);
          ed.putInt("_master_vol", _master_vol);
          ed.putInt("_gold", _gold);
          ed.putBoolean("_firstOpen", _firstOpen);
          
         	 int cnt = _foodstate.length;
        	 for(int i = 0; i < cnt; ++i){
        		 Foods food = _foodstate[i];
        		 ed.putInt("_foodCnt" + i, food._foodCnt);
        		 ed.putBoolean("_haveFood" + i, food._haveFood);
        		 ed.putBoolean("_haveTane" + i, food._haveTane);
        	 }		
        	 
      	 
        	 int cnt3 = _friend.length;
        	 for(int i = 0; i < cnt3; ++i){
        		 zukanUsis friend = _friend[i];
        		 ed.putBoolean("_frined_open" + i, friend._open);
        		 ed.putBoolean("_frined_likeOpen" + i, friend._likeOpen);
        		 ed.putBoolean("_frined_dislikeOpen" + i, friend._dislikeOpen);
        		 ed.putBoolean("_frined_syukka" + i, friend._syukka);
        	 }	           
        	 
				//アイテム
				int ii = _item.length;
				for(int i = 0; i < ii; ++i){
					ed.putInt("_item" + i, _item[i]);
				}        	 
          ed.putLong("_ptimer", _ptimer);
          ed.putLong("_pstart", _pstart);
  		
  		// commit writes synchronously, so the data is stored before Common.save runs and before
  		// the caller starts the service.
  		ed.commit();
        
    	Common.save(act);
      }
    
      
      /**
       * Inner (non-static) class, so each instance needs an enclosing _PlayerData; instances are
       * made inside load.
       */
      public class Foods{
    	  
    	  public Foods(){
    		  _haveTane = false;      
    		  _haveFood = false;    //エサがあるか？
    		  _foodCnt  = 0;        //エサ数
    	  }
    	  
    	  public boolean _haveTane;      
    	  public boolean _haveFood;    //エサがあるか？
    	  public int     _foodCnt;       //エサ数
    	  
      }
      
      
      /**
       * One encyclopedia entry: four flags stored under the _frined_ keys by index.
       */
      public class zukanUsis{
    	  
    	  public boolean _open = false;
    	  public boolean _likeOpen = false;
    	  public boolean _dislikeOpen = false;
    	  public boolean _syukka = false;
      }
      
}
