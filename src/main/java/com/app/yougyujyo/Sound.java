/*
 * One shared sound table keyed by raw resource id, with each id mapped to its own AudioMusicClip.
 * init fills the table and deinit destroys every clip and empties it. pause and resume stop all
 * clips and replay the last looping track. Playback is gated on the player's master volume.
 */
package com.app.yougyujyo;

import android.util.SparseArray;

import lib.system.audio.AudioMusicClip;

import us.talrolor.yougyujyo.R;

///////////////////////////////////////////////////////////
public class Sound {
	
	/**
	 * 初期化
	 */
	public static void init()  { _instance.create(); }
	
	/**
	 * 破棄
	 */
	public static void deinit(){ _instance.destroy();}
	
	/**
	 * インスタンス取得
	 */
	public static Sound  instance(){ return _instance;}
	
	/**
	 * 内部システム構築
	 */
	private void create(){

		// The keys are the resource ids themselves, so play and stop take an R.raw id directly.
		_sound.append(R.raw.bgm_farm,    new AudioMusicClip(R.raw.bgm_farm));
		_sound.append(R.raw.bgm_main,    new AudioMusicClip(R.raw.bgm_main));
		_sound.append(R.raw.bgm_shop,    new AudioMusicClip(R.raw.bgm_shop));
		_sound.append(R.raw.bgm_syukka,  new AudioMusicClip(R.raw.bgm_syukka));
		_sound.append(R.raw.bgm_zukan,   new AudioMusicClip(R.raw.bgm_zukan));
		
		_sound.append(R.raw.se_angry,    new AudioMusicClip(R.raw.se_angry));
		_sound.append(R.raw.se_btn,      new AudioMusicClip(R.raw.se_btn));
		_sound.append(R.raw.se_btn_food, new AudioMusicClip(R.raw.se_btn_food));
		_sound.append(R.raw.se_buy,      new AudioMusicClip(R.raw.se_buy));
		_sound.append(R.raw.se_coin,     new AudioMusicClip(R.raw.se_coin));
		
		_sound.append(R.raw.se_crop,     new AudioMusicClip(R.raw.se_crop));
		_sound.append(R.raw.se_eat,      new AudioMusicClip(R.raw.se_eat));
		_sound.append(R.raw.se_fall,     new AudioMusicClip(R.raw.se_fall));
		_sound.append(R.raw.se_good,     new AudioMusicClip(R.raw.se_good));
		_sound.append(R.raw.se_grow,     new AudioMusicClip(R.raw.se_grow));
		_sound.append(R.raw.se_happy,    new AudioMusicClip(R.raw.se_happy));
		_sound.append(R.raw.se_medicine, new AudioMusicClip(R.raw.se_medicine));
		_sound.append(R.raw.se_popup,    new AudioMusicClip(R.raw.se_popup));
		_sound.append(R.raw.se_pull,     new AudioMusicClip(R.raw.se_pull));
		_sound.append(R.raw.se_sold,     new AudioMusicClip(R.raw.se_sold));
		_sound.append(R.raw.se_unchi,    new AudioMusicClip(R.raw.se_unchi));

		
	}
	
	/**
	 * 内部システム破棄
	 */
	private void destroy(){
		
		int cnt = _sound.size();
		for(int n = 0; n < cnt; ++n){
			
			// Clips are reached by index through keyAt, which walks every entry whatever the key
			// values are.
			AudioMusicClip clip = _sound.get(_sound.keyAt(n));
			
			if(clip != null){
				
				clip.destroy();
			}
		}
		// After clear, play and stop find nothing until init runs again.
		_sound.clear();
	}
	
	/**
	 * 音を停止
	 */
	public void pause(){
		
		int cnt = _sound.size();
		for(int n = 0; n < cnt; ++n){
			
			AudioMusicClip clip = _sound.get(_sound.keyAt(n));
			
			if(clip != null){
				// _lastBGM is kept here, so resume can restart the track that was playing.
				clip.stop();
			}
		}
	}
	
	/**
	 * 音を再開
	 */
	public void resume(){
		// -1 means no looping track is remembered.
		if(-1 != _lastBGM){
			this.play(_lastBGM, true);
		}
	}

	/**
	 * 音を流す
	 */
	public void play(int resourceID, boolean isLoop){
		

		//音が有効ならば再生
		int max = _PlayerData.instance()._master_vol;
		// A volume of zero or less mutes every sound, and _lastBGM is not updated in that case.
		if(0 < max){
			
			AudioMusicClip clip = _sound.get(resourceID);
			if(clip != null){
				
				// Only looping sounds count as background music to restore on resume; one-shot
				// effects leave it alone.
				if(isLoop){ _lastBGM = resourceID;}
				clip.play(max, 100, isLoop);
			}
		}
	}
	
	/**
	 * 音を止める
	 */
	public void stop(int resourceID){
		
		AudioMusicClip clip = _sound.get(resourceID);
		if(clip != null){			
			clip.stop();
			// Stopping the remembered track forgets it, so resume will not restart it.
			if(_lastBGM == resourceID){ _lastBGM = -1;}
		}
	}
	
	
	//////////////////////////////////////////////////////////////
	private static Sound _instance = new Sound();
	
	private final SparseArray<AudioMusicClip> _sound = new SparseArray<AudioMusicClip>();
	private int _lastBGM = -1;
	
	
	
}
