/*
 * Main activity. It builds the game system, starting from the splash scene, along with the ad
 * manager and the sound table, and ties them to the lifecycle. On pause it pauses everything,
 * saves player data and starts NotifyService. On resume it stops the service, reloads data, may
 * show the rating prompt and resumes everything. callHandler lets other code run work on the main
 * thread while the stored static context is this activity.
 */
package com.app.yougyujyo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import jp.brironor.scene.Scene00Splash;

import lib.system.Texture.TextureManager;
import lib.system.ad.ADmanager;
import lib.system.entry.BaseActivity;
import lib.system.entry.GameSystem;
import lib.system.entry.UtilWithConext;

/////////////////////////////////////////////////////////////
public class __Game extends BaseActivity {
	
	private GameSystem _system = null;
	private ADmanager  _ad     = null;
	private AlertDialog _alert = null;
	
	/////////////////////////////////////////////////////////////////
	@Override protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, 640, 1136, 60, false, false);
		Sound.init();
		_ad = new ADmanager(this);
		
		//スプラッシュシーンからスタート 
		_system = new GameSystem(this, _ad, new Scene00Splash(), null);
		TextureManager.instance().setTexState(true, 1.0f);
		setContentView(_system); 
		
				
		// Loads after the game system is set up. onResume loads again, so data is read twice at
		// launch.
		_PlayerData.instance().load(this);		
	}
	
	////////////////////////////////////////////////////////////
	@Override protected void onPause() {
		
		if(_system != null){ _system.pause();}
		if(_ad != null){     _ad.pause();}
		Sound.instance().pause();
		// Saving before startService lets the service read the _ptimer value just written.
		_PlayerData.instance().save(this);
		
		wakeupService();

    	
		super.onPause();
	}

	////////////////////////////////////////////////////////////
	@Override protected void onResume() {
		
		super.onResume();
		// Stopping the service first ends its background ticks before the game reloads the saved
		// data and takes over.
		shutdownService();
		Sound.instance().resume();
		_PlayerData.instance().load(this);	
		
		this.askReview();
		if(_system != null)_system.resume();
		if(_ad != null)_ad.resume(this);
	}

	////////////////////////////////////////////////////////////
	@Override protected void onDestroy() {
		
		if(_system != null){ _system.destroy(); _system = null;}
		if(_ad != null){ _ad.destroy(); _ad = null;}
		
		Sound.deinit();
		
		Global.destroy();
		
		super.onDestroy();
	}


	///////////////////////////////////////////////////////////	
	private void wakeupService(){
		
		Intent intent = new Intent(this, NotifyService.class);
		startService(intent);
	}

   /////////////////////////////////////////////////////////////
   private void  shutdownService(){
		Intent intent = new Intent(this, NotifyService.class);
		stopService(intent);
   }

	//////////////////////////////////////////////////////////////////
	public static void callHandler(Runnable runnable){ 
		
		Context context = UtilWithConext.staticContext();
		// Any other stored context, such as NotifyService, which stores itself when started,
		// causes the runnable to be dropped.
		if(context instanceof __Game){
			
			new Handler(context.getMainLooper()).post(runnable);
		}
	}	
	

	//////////////////////////////////////////////////////////////////
	public void viewVisible(final int bannerAD, final int iconAD, final boolean bigAD, final boolean interStitial){ 
		
		__Game.callHandler(new Runnable(){
			
			@Override public void run() {
				
				// Runs on the main thread through callHandler, so the ad manager is only touched
				// there.
				_ad.update(__Game.this, bannerAD, iconAD, bigAD, interStitial);
			}
			
		});
	}
	 
    //★レビュー聞き出し起動回数３回起動
    private void askReview(){
		
		//起動回数切り替え
		final int boot_cnt = _PlayerData.instance()._boot_cnt + 1;
		
		// boot_cnt counts resumes, not just launches; for example, a stored 2 becomes 3, and the
		// prompt shows while _can_ask is true.
		boolean flag = _PlayerData.instance()._can_ask;
		if((3 <= boot_cnt) && flag){
			
			__Game.callHandler(new Runnable(){
				public void run() {
					
					AlertDialog.Builder _builder = new AlertDialog.Builder(__Game.this);
					_builder.setMessage("To be able to provide updates for free in the future we'd like a 5-star rating to this app m (__) m");
					// This button only closes the dialog, so the prompt comes back on the next
					// resume.
					_builder.setNegativeButton("Anter",    null);
					_builder.setNeutralButton("No",      new DialogInterface.OnClickListener(){
						@Override public void onClick(DialogInterface dialog, int which) {
							// Either No or Go clears _can_ask, which save stores on the next
							// pause.
							_PlayerData.instance()._can_ask = false;
						}
					});
					
					_builder.setPositiveButton("Go", new DialogInterface.OnClickListener(){						
						@Override public void onClick(DialogInterface dialog, int which) {
							_PlayerData.instance()._can_ask = false;
							
							final String LINK = "https://play.google.com/store/apps/details?id=" + __Game.this.getPackageName(); 
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
							__Game.this.startActivity(intent);
						}
					});
					// The prompt left open from an earlier resume is closed before a new one shows.
					if(_alert != null){ _alert.dismiss(); }
					_alert = _builder.create();
					_alert.show();			
				}
			});

		}
		//起動回数更新
		 _PlayerData.instance()._boot_cnt = boot_cnt;
	}
    

    //以下BACKキー対策
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) 
  	{
  		// Back is consumed on both key down and key up, so it never reaches the default handling.
  		if(keyCode == KeyEvent.KEYCODE_BACK)return true;

  		return super.onKeyDown(keyCode, event);
  	}


  	@Override
  	public boolean onKeyUp(int keyCode, KeyEvent event) 
  	{
  		if(keyCode == KeyEvent.KEYCODE_BACK)return true;
  		
  		return super.onKeyUp(keyCode, event);
  	}
  	
}
