/*
 * Bottom-left row of three icon buttons, numbers 1 to 3, placed after a left spacer and above a
 * bottom spacer. The constructor builds the row and starts every download at once, and
 * changePadding() moves the row by handing new sizes to the two ViewPadding spacers. _child keeps
 * the row's views so destroy() can release each button after the views are detached.
 */
package lib.system.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Vector;

import lib.system.entry.UtilPos;

/**
 * アスコンアイコン広告
 * 
 */
public class ViewIconAdFrame extends FrameLayout {
	private Vector<View>	_child	= null;
	private LinearLayout	_frame	= null;
	private ViewPadding		_left	= null;
	private ViewPadding		_under	= null;

    public ViewIconAdFrame(Context context) {
        super(context);
		_child = new Vector<View>();
		
		// r scales every size: at r 2.0 each button is 200 px, each gap 10 and the left spacer
		// starts at 360.
		float	r = UtilPos.rg();
		
		LinearLayout	l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		
			float	space = 5 * r;
		
			_frame = new LinearLayout(context);
			_frame.setOrientation(LinearLayout.HORIZONTAL);
			_frame.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			
			int	px = (int)(180 * r);
			_left = new ViewPadding(context, px);
			
			ViewIconAdButton	button1		= new ViewIconAdButton(context, 1, r);
			View				padding2	= new ViewPadding(context, (int)(space));
			ViewIconAdButton	button2	= new ViewIconAdButton(context, 2, r);
			View				padding3	= new ViewPadding(context, (int)(space));
			ViewIconAdButton	button3	= new ViewIconAdButton(context, 3, r);
			
			// Downloads begin here, so images may arrive while the frame is still GONE.
			button1.start();
			button2.start();
			button3.start();
			
			_child.add(_left);
			_child.add(button1);
			_child.add(padding2);
			_child.add(button2);
			_child.add(padding3);
			_child.add(button3);
			
			_frame.addView(_left);
			_frame.addView(button1);
			_frame.addView(padding2);
			_frame.addView(button2);
			_frame.addView(padding3);
			_frame.addView(button3);
			
			l.addView(_frame);
			
			int	py = (int)(0 * r);
			_under = new ViewPadding(context, py);
			l.addView(_under);
			
		addView(l);
	}
	
	//座標をずらす
	public void changePadding(int left_padding, int under_padding) {
		// 15 goes in as the second value for the left spacer and the first for the bottom one;
		// ViewPadding decides what each means.
		_left.change(left_padding, 15);
		_under.change(15, under_padding);
		
		invalidate();
	}
	
    public void destroy() {
    	// After this the frame must not be reused: changePadding() would fail on the null _under.
    	removeAllViews();
		_under = null;
		if (_frame != null) {
			_frame.removeAllViews();
			_frame = null;
		}
		if (_child != null) {
			int	cSize = _child.size();
			for (int i = 0; i < cSize; i++) {
				View	v = _child.get(i);
				if (v instanceof ViewIconAdButton) {
					((ViewIconAdButton)v).destroy();
				}
			}
			_child.clear();
			_child = null;
		}
    }
}
