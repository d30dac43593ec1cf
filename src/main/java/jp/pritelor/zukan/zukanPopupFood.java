package jp.pritelor.zukan;

import com.app.yougyujyo._PlayerData;

import jp.pritelor.script.ScriptDatafood;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;

/**
 * Food entry popup from the picture book: name (A), text (B), count held (C) and the food image.
 * Like zukanPopupFriend, the open state is applied in update(), which is true when btn_close.png
 * is tapped.
 */
public class zukanPopupFood {
	private boolean _popup = false;
	private boolean _lastPopup = false;
	private E2dCharcter _black = null;
	private ScreenParts _screen = null;
	private E2dCharcter _food = null;

	public zukanPopupFood(RenderHelper screen){
		_screen = new ScreenParts(screen, "scene/bg_pop2.csv", 500, 30, 0xff, null);
		_screen.visible(false);
		_food = new E2dCharcter(screen, false);
		_food.center(true).w(200).h(200).zorder(480);
		_black = new E2dCharcter(screen, false);
		_black.path("black.png");
		_black.x(0).y(0).w(UtilPos.gameScreenW()).h(UtilPos.gameScreenH());
		_black.alpha(160).zorder(501);
	}

	public void setFood(ScriptDatafood.DATA data){
		_popup = true;
		_screen.getMessage("A").setGameMes(data.name, 0);
		MessagePacket M = _screen.getMessage("B");
		M.setRule(new MessageRule(18, 1.0f, 1.0f));
		M.setGameMes(data.content, 0);
		_screen.getMessage("C").setGameMes("x " + _PlayerData.instance()._foodstate[data.id]._foodCnt, 0);
		// The image sits in the upper part of the panel, above the texts.
		E2dCharcter bg = _screen.getChar("bg_pop2.png");
		_food.x(bg.x() + bg.w() / 2).y(bg.y() + 170);
		_food.path("img_store_0" + data.id + "_02.png");
	}

	public void close(){
		_popup = false;
	}

	public boolean update(long now, int touch, int tx, int ty){
		if(_lastPopup != _popup){
			_lastPopup = _popup;
			_black.visible(_popup);
			_screen.visible(_popup);
			_food.visible(_popup);
		}
		return _screen.update(now, touch, tx, ty).equals("btn_close.png");
	}

	public boolean isOpen(){
		return _popup;
	}

	public void destroy(){
		Util.remove(_screen);
		Util.remove(_black);
		Util.remove(_food);
	}
}
