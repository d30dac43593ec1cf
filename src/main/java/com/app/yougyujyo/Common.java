/*
 * Holds the game's static hero slots (10) and rireki records (60), and moves them to and from
 * storage as one block. load fills each empty slot with a new object and lets it read its own data
 * by index. save writes each slot back under the same index, so load must have run first or save
 * meets null slots. _PlayerData.load and save call these methods at their end.
 */
package com.app.yougyujyo;

import android.content.Context;

import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;

/////////////////////////////////////////////////////////////////
public class Common {

	/////////////////////////////////////////////////////////////////
	public static void     load(Context $context){
		
		int cnt1 = _hero.length;
		for(int i = 0; i < cnt1; ++i){		
			// Existing objects are reused, so an array returned earlier by usi() stays valid
			// across reloads.
			if(_hero[i] == null) { _hero[i] = new UsiHero();}
			_hero[i].load($context, i);
		}
		
		int cnt2 = _rireki.length;
		for(int i = 0; i < cnt2; ++i){		
			if(_rireki[i] == null) { _rireki[i] = new UsiParam();}
			_rireki[i].load("_rireki",$context, i);
		}
	}

	/////////////////////////////////////////////////////////////////
	public static void     save(Context $context){
	
		int cnt1 = _hero.length;
		for(int i = 0; i < cnt1; ++i){		
			_hero[i].save($context, i);			
		}
		
		int cnt2 = _rireki.length;
		for(int i = 0; i < cnt2; ++i){		
			_rireki[i].save("_rireki", $context, i);	
		}
	}	

	/////////////////////////////////////////////////////////////
	public static UsiHero[]  usi(){      return _hero;}
	private static UsiHero[] _hero   =  new UsiHero[10];
	
	/////////////////////////////////////////////////////////////
	public static UsiParam[] rireki(){      return _rireki;}
	private static UsiParam[]    _rireki = new UsiParam[60];
	
} /////////////////////////////////////////////////////////////////
