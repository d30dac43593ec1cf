/*
 * Shows the entries returned by Common.rireki() six at a time in a paged list. scene_boot starts
 * the bgm_syukka loop, builds the layout from scene/rireki.csv, six CharaData slots and a tab bar,
 * and copies the usable entries into _buf. Each scene_update turns the button the screen reports
 * into a page move, and refills the slots and the page label only when _page differs from
 * _lastpage. The btn_modoru.png button and any scene returned by the tab bar set _changeScene.
 */
package jp.brironor.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Sound;
import com.app.yougyujyo.__Game;

import java.util.Vector;

import jp.brironor.parts.BarTab;
import jp.pritelor.game.UsiParam;
import jp.pritelor.shuka.CharaData;

import lib.screen.ScreenParts;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;
import lib.system.view.Iscene;

import us.talrolor.yougyujyo.R;

public class Scene04SyukkaRireki extends Iscene {
	private ScreenParts _screen = null;

	private Vector<UsiParam> _buf = null;
	private CharaData[] _cd = null;
	private BarTab _tab = null;

	/**
	 * Used only to build the Scene04Syukka that btn_modoru.png switches to.
	 */
	private int _currentUsiIndex = -1;
	/**
	 * _page never holds -1, so the first update always fills the slots and the label.
	 */
	private int _lastpage = -1;
	private int _page = 0;


	public Scene04SyukkaRireki(int currentUsiIndex){
		_currentUsiIndex = currentUsiIndex;
	}


	@Override
	public void scene_boot(FunctionalView view, RenderHelper render) {
		{
			Sound.instance().stop(R.raw.bgm_main);
			Sound.instance().stop(R.raw.bgm_farm);
			Sound.instance().stop(R.raw.bgm_shop);
			Sound.instance().play(R.raw.bgm_syukka,true);
			Sound.instance().stop(R.raw.bgm_zukan);
		}

		_screen = new ScreenParts(render,"scene/rireki.csv",9000,0,0,null);
		_tab = new BarTab(render,4);

		_cd = new CharaData[6];
		for(int i = 0 ; i < _cd.length ; i++){
			_cd[i] = new CharaData(render,i);
		}

		// Null entries and entries whose _babyID is 0 are skipped, so _buf keeps only filled
		// records in the order rireki() returns them.
		UsiParam[] usibuf = Common.rireki();
    	int usibufcount = usibuf.length;
    	_buf = new Vector<UsiParam>();
		for(int i=0;i<usibufcount;i++){
			if(usibuf[i] != null && usibuf[i]._babyID != 0){
				_buf.add(usibuf[i]);
			}
		}

	}


	@Override
	public void scene_destroy() {
		Util.remove(_screen);
		if(_cd != null){
			for(CharaData d : _cd){
				d.destroy();
			}
			_cd = null;
		}
		if(_tab != null){
			_tab.destroy();
			_tab = null;
		}
		if(_buf != null){
			_buf.clear();
			_buf = null;
		}
	}


  /**
   * pause
   */
  @Override
  public void scene_pause(Context context){
    super.scene_pause(context);
  }


	@Override
	public void scene_resume(Context context) {
		super.scene_resume(context);

    if(context instanceof __Game){
      ((__Game)context).viewVisible(1,3,false,true);
    }
  }


	@Override
	public void scene_update(FunctionalView view, RenderHelper render, long currentTime) {
		// update returns the image name hit by the touch, and each button check below compares
		// against it.
		String res = _screen.update(currentTime,_touch,_tx,_ty);
		if(res.equals("btn_modoru.png")){
			_changeScene = new Scene04Syukka(_currentUsiIndex);
		}
		if(res.equals("btn_back_highlighted.png")){
			// Back stops at the first page instead of wrapping around.
			_page--;
			if(_page < 0){
				_page = 0;
			}
		}
		if(res.equals("btn_next_highlighted.png")){
			_page++;
			// The page count is size / 6 rounded up, at least 1. For example, 13 entries give 3
			// pages, so _page stops at 2, and 12 give 2.
			int maxpage = (_buf.size() - 1) / 6 + 1;
			// With an empty _buf, (-1) / 6 truncates to 0, so maxpage is 1 and _page stays 0.
			if((maxpage - 1) < _page){
				_page = maxpage - 1;
			}
		}

		if(_lastpage != _page){
			_lastpage = _page;

			// For _page 2, slots take entries 12 to 17, and any slot past the end of _buf is
			// opened with null.
			int start = _page * 6;
			int end   = _buf.size();
			for(int i = 0 ; i < 6 ; i++){
				UsiParam data = null;
				if(start + i < end){
					data = _buf.get(start + i);
				}
				_cd[i].open(data);
			}

			// The label is 1-based and counts pages as Next does. For example, _page 1 with 13 entries
			// shows "2/3", and 12 entries show "1/2".
			int dispPage = _page + 1;
			int maxpage = (_buf.size() - 1) / 6 + 1;

			MessagePacket mes = _screen.getMessage("H");
			mes.setFont(new MessageFont(Color.WHITE,35,Typeface.DEFAULT_BOLD,Paint.Align.CENTER));
			mes.setGameMes(dispPage+"/"+maxpage,0L);
		}

		// Every slot is updated each frame, not only on a page change.
		for(CharaData c : _cd){
			c.update(currentTime);
		}

		//タブ
		Iscene chgres = _tab.update(currentTime,_touch,_tx,_ty);
		// The tab result is assigned last, so it replaces a scene chosen by a button in the same
		// frame.
		if(chgres != null){
			_changeScene = chgres;
		}
	}
}
