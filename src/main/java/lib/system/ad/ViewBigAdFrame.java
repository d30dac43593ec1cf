/*
 * Overlay web view for a large ad plus a full-size LinearLayout holding a bottom spacer. resume()
 * builds that layer each time, while pause() and destroy() remove it, so a pause must come between
 * resumes or layers pile up. setVisibility mirrors onto the layer, and onClick hides the whole
 * frame.
 */
package lib.system.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.system.entry.UtilPos;

public class ViewBigAdFrame extends ViewOverlayWebView implements View.OnClickListener {
	LinearLayout	_buttonLayout = null;
	ViewPadding		_buttonPY	= null;
	
	public ViewBigAdFrame(Context context) {
		super(context);
	}
	
	@Override
    public void destroy() {
		if (_buttonLayout != null) {
			_buttonLayout.removeAllViews();
			_buttonLayout = null;
		}
		
		{
			_buttonPY = null;
		}
		
		super.destroy();
	}
	
	@Override
	public void onClick(View v) {
		setVisibility(View.GONE);
	}
	
	@Override
    public void pause() {
		if (_buttonLayout != null) {
			_buttonLayout.removeAllViews();
			_buttonLayout = null;
		}
		
		{
			_buttonPY = null;
		}
		
		super.pause();
	}
	
	public void resume(Context context) {
		float	w = UtilPos.gameScreenW();
		float	x = UtilPos.ox();
		float	r = UtilPos.rg();
		super.resume(
				context,
				(int)	((w - (0.75f * w)) * 0.5f * r + x)
				,0
				,(int)	(0.75f * w)
				,250
				,300/*広告サイズ*/
		);
		
		LinearLayout	l = new LinearLayout(context);
		l.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		l.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		l.setOrientation(LinearLayout.VERTICAL);
		addView(l);
		_buttonLayout = l;
		
		// Float division since w is a float: 640 / 300 * 250 gives bh 533, so py = 533 - 75 = 458
		// when oy is 0.
		int	bh = (int)((w / 300) * 250 * r);
		int py = (int)(UtilPos.oy() + bh - 75 * r);
		_buttonPY = new ViewPadding(context, py);
		l.addView(_buttonPY);
	}
	
	@Override
    public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		
		if (_buttonLayout != null) {
			_buttonLayout.setVisibility(visibility);
		}
	}
}
