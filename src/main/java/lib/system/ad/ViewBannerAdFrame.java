/*
 * Overlay web view whose resume passes the game origin x, 0, the game screen width, 50 and 320 to
 * ViewOverlayWebView.resume.
 */
package lib.system.ad;

import android.content.Context;

import lib.system.entry.UtilPos;

public class ViewBannerAdFrame extends ViewOverlayWebView {
	
	public ViewBannerAdFrame(Context context) {
		super(context);
	}
	
	public void resume(Context context) {
		super.resume(
				context,
				(int)	(UtilPos.ox())
				,0
				,UtilPos.gameScreenW()
				,50
				,320/*広告サイズ*/
		);
	}
}
