/*
 * Shows a modal popup over the shipping screen with a dark cover, the sold cow's picture and name,
 * and two buttons. open fills and shows it, close hides it and clears the name, and update reports
 * 1 for the first button and 2 for the second. Touch is passed on only while open, so a closed
 * popup never reports a tap.
 */
package jp.pritelor.shuka;

import android.graphics.Color;
import android.graphics.Paint;

import jp.brironor.parts.Mes;
import jp.pritelor.script.ScriptDatachara;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;

/**
 * Popup shown after a cow is sold: its picture and name, and the buttons "ship" (update returns 1)
 * and "ship and share" (2). Taps count only while it is open.
 */
public class ShukaPopup {
	private boolean _open = false;
	private E2dCharcter _black = null;
	private E2dCharcter _panel = null;
	private E2dCharcter _chara = null;
	private Mes _name = null;
	private E2dButton _ok = null;
	private E2dButton _tweet = null;

	public ShukaPopup(RenderHelper screen){
		_black = new E2dCharcter(screen, false);
		// Translucent black cover (alpha 160) over the whole game screen.
		_black.path("black.png").x(0).y(0).w(UtilPos.gameScreenW()).h(UtilPos.gameScreenH()).alpha(160).zorder(501);
		_panel = new E2dCharcter(screen, false);
		_panel.path("pop_shuka.png").center(true).x(320).y(560).zorder(500);
		_chara = new E2dCharcter(screen, false);
		_chara.center(true).x(320).y(520).w(200).h(200).zorder(490);
		_name = new Mes(screen, 490, Color.BLACK, 34, Paint.Align.CENTER, 20, 0);
		_name.setPos(320, 380);
		_ok = new E2dButton(screen, "btn_ok.png", true, 200, 720, 490, 1.0f);
		_tweet = new E2dButton(screen, "btn_tweet.png", true, 440, 720, 490, 1.0f);
		// Starts hidden; the name starts empty, so nothing shows until open.
		show(false);
	}

	/**
	 * The name text is not hidden here; open and close set or clear its text instead.
	 */
	private void show(boolean b){
		_black.visible(b);
		_panel.visible(b);
		_chara.visible(b);
		_ok.visible(b);
		_tweet.visible(b);
	}

	public void open(ScriptDatachara.DATA chara){
		_open = true;
		// A null chara gives an empty path and name.
		_chara.path(null == chara ? "" : "chara" + chara.id + "_fin.png");
		_name.setMes(null == chara ? "" : chara.name);
		show(true);
	}

	public void close(){
		_open = false;
		_name.setMes("");
		show(false);
	}

	public boolean isOpen(){
		return _open;
	}

	public int update(long now, int touch, int tx, int ty){
		// Closed popups feed touch 0 to the buttons, so a tap behind the popup does not leave a
		// pending tap for when it opens.
		int t = _open ? touch : 0;
		_ok.update(now, t, tx, ty);
		_tweet.update(now, t, tx, ty);
		_name.update(now);
		if(!_open)return 0;
		// The first button is checked first, so it wins if both report a tap in the same frame.
		if(_ok.chkTap()){
			_ok.resetTap(1);
			return 1;
		}
		if(_tweet.chkTap()){
			_tweet.resetTap(1);
			return 2;
		}
		return 0;
	}

	public void destroy(){
		// E2dButton is passed in an E2dCharcter array, so the two buttons are removed together
		// with the sprites.
		Util.remove(new E2dCharcter[]{_black, _panel, _chara, _ok, _tweet});
		Util.remove(_name);
	}
}
