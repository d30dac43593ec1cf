/*
 * Draws the picture book paging bar with back and next buttons and a page label. Each update
 * refreshes the label from the page values passed in and returns 1 for back, 2 for next or 0,
 * leaving page limits to the caller.
 */
package jp.pritelor.zukan;

import android.graphics.Color;
import android.graphics.Paint;

import jp.brironor.parts.Mes;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * Picture book paging bar: back and next buttons and the page label "page+1/maxpage".
 */
public class BarCont {
	private E2dButton _back = null;
	private E2dButton _next = null;
	private Mes _label = null;

	public BarCont(RenderHelper screen){
		_back = new E2dButton(screen, "btn_back_highlighted.png", true, 110, 885, 900, 1.0f);
		_next = new E2dButton(screen, "btn_next_highlighted.png", true, 530, 885, 900, 1.0f);
		_label = new Mes(screen, 900, Color.WHITE, 40, Paint.Align.CENTER, 10, 0);
		_label.setPos(320, 900);
	}

	public int update(long now, int touch, int tx, int ty, int page, int maxpage){
		// page is zero-based and shown one-based: page 0 of 3 shows "1/3".
		_label.setMes((page + 1) + "/" + maxpage);
		_label.update(now);
		_back.update(now, touch, tx, ty);
		_next.update(now, touch, tx, ty);
		// Back is checked first, so it wins when both buttons report a tap in one frame.
		if(_back.chkTap()){
			_back.resetTap(1);
			return 1;
		}
		if(_next.chkTap()){
			_next.resetTap(1);
			return 2;
		}
		return 0;
	}

	public void destroy(){
		// E2dButton is passed as E2dCharcter, so both buttons go in one removal call.
		Util.remove(new E2dCharcter[]{_back, _next});
		Util.remove(_label);
	}
}
