/*
 * Full-frame holder for one overlay web view that shows the URL given at construction and, on
 * resume(), covers the game area taken from UtilPos. Visibility, pause and destroy are forwarded
 * to the web view, and after destroy() the forwarding methods do nothing.
 */
package lib.system.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import lib.system.entry.UtilPos;

@SuppressLint("ViewConstructor")
public class ViewEndingFrame extends FrameLayout {
	
	private ViewOverlayWebView _ending = null;
	
	public ViewEndingFrame(Context context, String url)
	{
		super(context);
		_ending = new ViewOverlayWebView(context);
		_ending.changeURL(url);
		// Returning true for ACTION_DOWN keeps the down event from the web view's own touch
		// handling, while later events of the gesture still reach it.
		_ending.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return (event.getAction() == MotionEvent.ACTION_DOWN);
			}
		});
		
		addView(_ending);
	}
	
    public void destroy() {
		if (_ending != null) {
			_ending.destroy();
			_ending = null;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claims each gesture by its down event, so touches landing on this frame are not handed
		// to views beneath it.
		return (event.getAction() == MotionEvent.ACTION_DOWN);
	}
    
	/**
	 * The web view is paused here and kept, so resume() shows it again and destroy() frees it.
	 */
	public void pause() {
		if (_ending != null) {
			_ending.pause();
		}
	}
	
	public void resume(Context context) {
		if (_ending != null) {
			int	ox = (int)UtilPos.ox();
			int	oy = (int)UtilPos.oy();
			int	gw = UtilPos.gameScreenW();
			int	gh = UtilPos.gameScreenH();
			_ending.resume(context, ox, oy, gw, gh, 320);
		}
	}
    
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        if (_ending != null) {
        	_ending.setVisibility(visibility);
        }
    }
}
