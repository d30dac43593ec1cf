package lib.system.ad;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import lib.system.entry.UtilPos;

/**
 * A frame holding a WebView at the rectangle resume() gives: x, y in pixels, w, h in game units,
 * the page zoomed so that adWidth fills w. pause() drops every child and the WebView.
 */
public class ViewOverlayWebView extends FrameLayout {
	
	private WebView _web = null;
	private String _url = "about:blank";
	
	public ViewOverlayWebView(Context context) {
		super(context);
	}
	
	public void changeURL(String url) {
		_url = url;
	}
	
	public void resume(Context context, int x, int y, int w, int h, int adWidth) {
		pause();
		float r = UtilPos.rg();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(w * r), (int)(h * r));
		lp.leftMargin = x;
		lp.topMargin = y;
		_web = new WebView(context);
		_web.setInitialScale((int)(100 * w * r / adWidth));
		addView(_web, lp);
		_web.loadUrl(_url);
	}
	
	public void pause() {
		removeAllViews();
		if (_web != null) {
			_web.destroy();
			_web = null;
		}
	}
	
	public void destroy() {
		pause();
	}
}
