/*
 * Shows a detail popup for one friend-book entry over a darkened full-screen layer. open() fills
 * the layout's text and image slots from the character record, its baby record and the player's
 * unlock state, then sets _popup. update() must be called every frame: it shows or hides the parts
 * only on the frame after _popup changes, and reports whether the close button was hit. close()
 * only clears the flag, so hiding waits for the next update(). The name of the loaded portrait
 * texture is kept so that reopening or destroy() deletes it first.
 */
package jp.pritelor.zukan;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.yougyujyo.Global;
import com.app.yougyujyo._PlayerData;

import jp.pritelor.script.ScriptDatababy;
import jp.pritelor.script.ScriptDatachara;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.TextureManager;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;

public class zukanPopupFriend {
	
	/**
	 * Requested visibility; _lastPopup is the visibility that update() last applied, and comparing
	 * the two makes each show or hide run once.
	 */
	private boolean _popup = false;
	private boolean _lastPopup = false;
	private E2dCharcter _black = null;
	private ScreenParts _screen = null;
	private E2dCharcter[] _rank = null;
	private E2dCharcter _like = null;
	private E2dCharcter _dislike = null;
	private E2dCharcter _hatena = null;
	/**
	 * Portrait texture created by open(). Empty means none is held; any held one is deleted before
	 * a new one is made and in destroy().
	 */
	private String _currentUsiTex = "";
	
	public zukanPopupFriend(RenderHelper screen){
		
		_screen = new ScreenParts(screen, "scene/bg_pop1.csv", 500, 30, 0xff, null);
		_screen.visible(false);
		_like = new E2dCharcter(screen, false);
		_like.alpha(0xff).zorder(480);
		_dislike = new E2dCharcter(screen, false);
		_dislike.alpha(0xff).zorder(480);
		_hatena = new E2dCharcter(screen, false);
		_hatena.alpha(0xff).zorder(480);
		
		_black = new E2dCharcter(screen, false);
		_black.path("black.png");
		_black.x(0).y(0).w(UtilPos.gameScreenW()).h(UtilPos.gameScreenH());
		_black.alpha(160).zorder(501);
		
		// Five rank icons, placed in a row by open().
		_rank = new E2dCharcter[5];
		for(int I = 0;I < _rank.length;I++){
			_rank[I] = new E2dCharcter(screen, false);
		}
		
	}
	
	public void destroy(){
		if(!_currentUsiTex.equals("")){
			TextureManager.instance().deleteTexture(_currentUsiTex);
			_currentUsiTex = "";
		}
		Util.remove(_screen);
		Util.remove(_black);
		Util.remove(_rank);
		Util.remove(_like);
		Util.remove(_dislike);
		Util.remove(_hatena);
	}
	
	public void open(ScriptDatachara.DATA chara){
		
		_popup = true;
		
		int baby = chara.baby;
		// A baby id below 1 falls back to 1, so a record with baby 0 uses the first baby entry.
		if(chara.baby <= 0){
			baby = 1;
		}
		
		ScriptDatababy.DATA babyData = Global._script._baby.search(baby);
		
		// Indexed directly by chara.id, so the id must lie within the _friend array.
		_PlayerData.zukanUsis state = _PlayerData.instance()._friend[chara.id];
		
		MessagePacket M = _screen.getMessage("E");
		M.setFont( new MessageFont(0xffffffff, 35, Typeface.DEFAULT_BOLD, Paint.Align.CENTER) );
		M.setGameMes("No." + chara.id, 0);
		
		M = _screen.getMessage("H");
		M.setGameMes(chara.name, 0);
		
		M = _screen.getMessage("F");
		M.setFont( new MessageFont(0xff000000, 26, Typeface.DEFAULT_BOLD, Paint.Align.LEFT) );
		M.setRule(new MessageRule(24, 1.0f, 1.0f));
		M.setGameMes(chara.content, 0);
		
		// Each stat is the character value plus the baby bonus, clamped at 0: param1 5 with a baby
		// param1 of -8 gives -3, shown as 0. Without a baby record only the character values are
		// shown, clamped the same way, and the fonts of A, B and C are left as they were.
		if (babyData != null) {
			M = _screen.getMessage("A");
			M.setFont( new MessageFont(0xff000000, 30, Typeface.DEFAULT_BOLD, Paint.Align.RIGHT) );
			int v = chara.param1 + babyData.param1;
			if (v < 0) { v = 0; }
			M.setGameMes("" + v, 0);
			
			M = _screen.getMessage("B");
			M.setFont( new MessageFont(0xff000000, 30, Typeface.DEFAULT_BOLD, Paint.Align.RIGHT) );
			v = chara.param2 + babyData.param2;
			if (v < 0) { v = 0; }
			M.setGameMes("" + v, 0);
			
			M = _screen.getMessage("C");
			M.setFont( new MessageFont(0xff000000, 30, Typeface.DEFAULT_BOLD, Paint.Align.RIGHT) );
			v = chara.param3 + babyData.param3;
			if (v < 0) { v = 0; }
			M.setGameMes("" + v, 0);
		} else {
			MessagePacket M1 = _screen.getMessage("A");
			int v1 = chara.param1;
			if (v1 < 0) { v1 = 0; }
			M1.setGameMes("" + v1, 0);
			
			M1 = _screen.getMessage("B");
			v1 = chara.param2;
			if (v1 < 0) { v1 = 0; }
			M1.setGameMes("" + v1, 0);
			
			M1 = _screen.getMessage("C");
			v1 = chara.param3;
			if (v1 < 0) { v1 = 0; }
			M1.setGameMes("" + v1, 0);
		}
		
		
		// Frees the previous entry's portrait before this entry's is loaded.
		if(!_currentUsiTex.equals("")){
			TextureManager.instance().deleteTexture(_currentUsiTex);
			_currentUsiTex = "";
		}
		
		_currentUsiTex = "usi/chara" + chara.id + "_move1.png";
		TextureManager.instance().createTexture(_currentUsiTex);
		E2dCharcter C = _screen.getChar("baby1.png");
		C.path(_currentUsiTex);
		
		// G.png only anchors the rank row and stays hidden.
		C = _screen.getChar("G.png");
		C.visible(false);
		
		int N = chara.rank;
		for(int I = 0;I < _rank.length;I++){
			int X = C.x() + C.w() * I;
			int Y = C.y();
			_rank[I].x(X).y(Y).path("icon_rea.png");
			_rank[I].visible(I < N);
		}

		// The slot is cleared and _like is centred on it. A like of 0 or less puts the "none"
		// image in the slot; an unlocked like shows the store image numbered by like at 0.2 scale;
		// otherwise a question icon shows at 0.07 scale.
		C = _screen.getChar("favbadfood_no2.png");
		C.path("");
		_like.visible(false).center(true).x(C.x() + C.w()/2).y(C.y() + C.h()/2).path("");
		if(chara.like <= 0){
			C.visible(true);
			C.path("favbadfood_no.png");
		}else if(state._likeOpen){
            _like.scalex(0.2f).scaley(0.2f).visible(true);
			_like.path("img_store_0" + chara.like + "_02.png");
		}else{
            _like.scalex(0.07f).scaley(0.07f).visible(true);
			_like.path("icon_nazo.png");
		}
		
		// Same three cases as the like slot, driven by dislike and _dislikeOpen.
		C = _screen.getChar("favbadfood_no1.png");
		C.path("");
		_dislike.visible(false).center(true).x(C.x() + C.w()/2).y(C.y() + C.h()/2).path("");
		if(chara.dislike <= 0){
			C.visible(true);
			C.path("favbadfood_no.png");
		}else if(state._dislikeOpen){
            _dislike.scalex(0.2f).scaley(0.2f).visible(true);
			_dislike.path("img_store_0" + chara.dislike + "_02.png");
		}else{
            _dislike.scalex(0.07f).scaley(0.07f).visible(true);
			_dislike.path("icon_nazo.png");
		}
		
		// When _syukka is set, the finished portrait and the after text are shown. Otherwise the
		// slot is cleared, a question icon is centred over it and text D is emptied.
		if(state._syukka){
			C = _screen.getChar("chara1_fin.png");
			C.path("chara" + chara.id + "_fin.png");
			
			M = _screen.getMessage("D");
			M.setFont( new MessageFont(0xff000000, 15, Typeface.DEFAULT_BOLD, Paint.Align.LEFT) );
			M.setRule(new MessageRule(13, 1.0f, 1.0f));
			// full-width '@' marks a line break in the script text
			String n = chara.after.replaceAll("＠", "\n");
			M.setGameMes(n, 0);
			
			_hatena.path("");
			_hatena.visible(false);
		}else{
			C = _screen.getChar("chara1_fin.png");
			C.path("");
			
			_hatena.path("icon_nazo.png");
			_hatena.x(C.x() + C.w()/2).y(C.y() + C.h()/2).center(true).scalex(0.1f).scaley(0.1f).visible(true);
			
			M = _screen.getMessage("D");
			M.setGameMes("", 0);
		}
		
	}
	
	public void close(){
		_popup = false;
	}
	
	/**
	 * Returns true on a frame where the layout's update names btn_close.png. The layout is updated
	 * even while hidden.
	 */
	public boolean update(long now, int touch, int tx, int ty){
		if(_lastPopup != _popup){
			_lastPopup = _popup;
			if(_popup){
				// The icons and G.png keep the visibility that open() gave them for this entry.
				_black.visible(true);
				_screen.visible(true);
				_screen.getChar("G.png").visible(false);
			}
			if(!_popup){
				_black.visible(false);
				_screen.visible(false);
				_like.visible(false);
				_dislike.visible(false);
				_hatena.visible(false);
				for(E2dCharcter element : _rank) {
					element.visible(false);
				}
			}
		}
		return _screen.update(now, touch, tx, ty).equals("btn_close.png");
	}
	
	public boolean isOpen(){
		return _popup;
	}

}
