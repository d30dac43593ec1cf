/*
 * Stacks the game's ad layers in one full-screen FrameLayout: a three-icon row, a five-icon row, a
 * full-screen interstitial layer and a banner AdView, all created hidden. update() is the one
 * switch the caller uses: it hides both icon rows, then shows and moves the row that iconAD
 * selects, lays out or hides the banner per bannerAD, and shows or hides the interstitial per
 * interStitial. pause() and resume() reach only the banner. destroy() nulls the fields, so later
 * calls skip those layers.
 */
package lib.system.ad;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import lib.system.entry.UtilPos;

public class ADmanager extends FrameLayout {

	private static final int WC = LayoutParams.WRAP_CONTENT;
	
	private ViewIconAdFrame		_iconAdFrame	= null;
	private ViewIconAdFrame2	_iconAdFrame2	= null;
	private ViewImobileAdBig	_imobileAdBig	= null;
	private AdView 				adView 			= null;//バナー広告オブジェクト

    /**
     * A FrameLayout draws later children over earlier ones, so this order puts the banner above
     * the interstitial layer, which is above both icon rows.
     */
    public ADmanager(Activity activity) {
        super(activity);

		FrameLayout.LayoutParams	lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		
        //アスコンアイコン広告
        _iconAdFrame = new ViewIconAdFrame(activity);
        _iconAdFrame.setVisibility(View.GONE);
        addView(_iconAdFrame);
        
        //アスコンアイコン広告2
        _iconAdFrame2 = new ViewIconAdFrame2(activity);
        _iconAdFrame2.setVisibility(View.GONE);
        addView(_iconAdFrame2);

        //アイモバイルの大きい広告(画面全体)
        _imobileAdBig = new ViewImobileAdBig(activity);
        // The two-argument form is needed, since ViewImobileAdBig's plain setVisibility(int) does
        // nothing.
        _imobileAdBig.setVisibility(activity, View.GONE);
        addView(_imobileAdBig);
		
		
		//バナー広告を表示
		adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		// The banner's top margin scales with display height: a 1136 px display gives ratio 1136 /
		// 568 = 2.0 and PositionY = 468 * 2.0 = 936 px.
		float h = disp.getHeight();
		float ratio = h / 568.f;
		
		int PositionX = 0;
 		int PositionY = (int) ((468.f * ratio));
			// Keeps the activity's screen lit while its window is visible; update() adds the flag
			// again each time it places the banner.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
			FrameLayout.LayoutParams params =
					new FrameLayout.LayoutParams(WC, WC);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(PositionX, PositionY, 0, 0);
			adView.setLayoutParams(params);
		
		addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The ad is requested once, just above, and hidden at once, so it loads in the background;
		// update() only moves and shows or hides it and never requests again.
		adView.setVisibility(View.GONE);
    }
    
    public void pause() {
    	if (adView != null) {
			adView.pause();
		}
    }
    
    public void resume(Activity act) {
    	if (adView != null) {
			adView.resume();
		}
    }
    
    /**
     * Each field is nulled after release, so the null guards in update(), pause() and resume()
     * skip it later.
     */
    public void destroy() {
        if (_imobileAdBig != null) {
			_imobileAdBig = null;
		}

    	if (adView != null) {
    		adView.destroy();
			adView = null;
		}
    	
        if (_iconAdFrame2 != null) {
        	_iconAdFrame2.destroy();
        	_iconAdFrame2 = null;
		}
        
        if (_iconAdFrame != null) {
        	_iconAdFrame.destroy();
        	_iconAdFrame = null;
		}
    }
    
    /**
     * iconAD 1, 2 or 5 picks the three-icon row and 3 or 4 the five-icon row, any other value
     * leaves both hidden; bannerAD 0 hides the banner, 1 and 2 show it, other values leave it
     * unchanged.
     */
    public void update(Activity activity, int bannerAD, int iconAD, boolean bigAD, boolean interStitial) {
    	//アイコン広告
    	{
    		ViewIconAdFrame	frame = _iconAdFrame;
    		if (frame != null) {
    			// Hiding first means a call that picks the other row, or none, leaves this one
    			// hidden.
    			frame.setVisibility(View.GONE);
    			if (1 == iconAD) {
    				// Game-space offsets are scaled by rg() and shifted by the game origin: with
    				// rg() 2.0 and ox(), oy() both 0 this gives 80 and 730.
    				int ox = (int)(UtilPos.ox() + 40.f * UtilPos.rg());
    				int oy = (int)(UtilPos.oy() + 365.f * UtilPos.rg());
    				frame.changePadding(ox, oy);
    				frame.setVisibility(View.VISIBLE);
    			}
    			if (2 == iconAD) {
    				int ox = (int)(UtilPos.ox() + 260.f * UtilPos.rg());
    				int oy = (int)(UtilPos.oy() + 100.f * UtilPos.rg());
    				frame.changePadding(ox, oy);
    				frame.setVisibility(View.VISIBLE);
    			}
    			if (5 == iconAD) {
    				int ox = (int)(UtilPos.ox() + 5.f * UtilPos.rg());
    				int oy = (int)(UtilPos.oy() + 345.f * UtilPos.rg());
    				frame.changePadding(ox, oy);
    				frame.setVisibility(View.VISIBLE);
    			}
    		}
    	}
    	
    	//アイコン広告2
    	{
    		ViewIconAdFrame2	frame = _iconAdFrame2;
    		if (frame != null) {
    			frame.setVisibility(View.GONE);
    			if (3 == iconAD) {
    				int ox = (int)(UtilPos.ox() + 60.f * UtilPos.rg());
    				int oy = (int)(UtilPos.oy() + 290.f * UtilPos.rg());
    				frame.changePadding(ox, oy);
    				frame.setVisibility(View.VISIBLE);
    			}
    			if (4 == iconAD) {
    				int ox = (int)(UtilPos.ox() + 60.f * UtilPos.rg());
    				int oy = (int)(UtilPos.oy() + 345.f * UtilPos.rg());
    				frame.changePadding(ox, oy);
    				frame.setVisibility(View.VISIBLE);
    			}
    		}
    	}
    	
    	//バナー広告
    	{
    		if (adView != null) {
    			if (1 == bannerAD) {
    				WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    				Display disp = wm.getDefaultDisplay();
    				float h = disp.getHeight();
    				float ratio = h / 568.f;
    				
    				int PositionX = 0;
   					int PositionY = (int) ((468.f * ratio));
    					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
    					FrameLayout.LayoutParams params =
    							new FrameLayout.LayoutParams(WC, WC);
    					params.gravity = Gravity.CENTER_HORIZONTAL;
    					params.setMargins(PositionX, PositionY, 0, 0);
    					adView.setLayoutParams(params);
	    				
    				adView.setVisibility(View.VISIBLE);
				}
    			// Same margin as case 1; only BOTTOM is added to the gravity.
    			if (2 == bannerAD) {
    				WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    				Display disp = wm.getDefaultDisplay();
    				float h = disp.getHeight();
    				float ratio = h / 568.f;
    				
    				int PositionX = 0;
   					int PositionY = (int) ((468.f * ratio));
    					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
    					FrameLayout.LayoutParams params =
    							new FrameLayout.LayoutParams(WC, WC);
    					params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    					params.setMargins(PositionX, PositionY, 0, 0);
    					
    					adView.setLayoutParams(params);
    				
    				adView.setVisibility(View.VISIBLE);
				}
    			if (0 == bannerAD) {
    				adView.setVisibility(View.GONE);
				}
			}
    	}
    	
    	//アイモバイルの大きな広告
		if (_imobileAdBig != null) {
			// Each update() with interStitial true reaches showAd again through setVisibility, not
			// only the first one.
			if (interStitial) {
	        	_imobileAdBig.setVisibility(activity, View.VISIBLE);
				
			}else {
				_imobileAdBig.setVisibility(activity, View.GONE);
			}
		}
    }
}
