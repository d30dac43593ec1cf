/*
 * Shows the entries of Global._script._chara four per page in a two-by-two grid, with a popup for
 * one chosen character. scene_boot starts the bgm_zukan loop and creates the tab bar, page
 * controls, background, header, four grid parts and the popup. Each frame handles the popup first,
 * then mirrors a change in its open state through viewVisible, then runs the grid and paging only
 * while it is closed, and finally lets the tab bar and header choose the next scene. Visibility
 * changes need a Context, which is held only between scene_resume and scene_pause.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.yougyujyo.Global;
import com.app.yougyujyo.Sound;
import com.app.yougyujyo.__Game;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.zukan.BarCont;
import jp.pritelor.zukan.BarZukanHeader;
import jp.pritelor.zukan.zukanParts;
import jp.pritelor.zukan.zukanPopupFriend;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.view.Iscene;

import us.talrolor.yougyujyo.R;

public class Scene05ZukanFriend extends Iscene {

	private Context _context = null;
	/**
	 * Remembers the last seen popup state; scene_update compares against it to act only on a
	 * change, and scene_resume uses it to pick the view.
	 */
	private boolean _lastOpen = false;

	private BarZukanHeader _header = null;
	private BarTab _tab = null;
	private BarCont _cont = null;
	private Background _back = null;

	private zukanParts[] _parts = null;
	private zukanPopupFriend _popup = null;

	/**
	 * Taken from _chara.size() at boot and used only for the page count.
	 */
	private int _maxChars = 0;
	private int _page = 0;


	@Override
	public void scene_boot(FunctionalView view, RenderHelper render) {
		{
			Sound.instance().stop(R.raw.bgm_main);
			Sound.instance().stop(R.raw.bgm_farm);
			Sound.instance().stop(R.raw.bgm_shop);
			Sound.instance().stop(R.raw.bgm_syukka);
			Sound.instance().play(R.raw.bgm_zukan,true);
		}

		_tab = new BarTab(render,5);
		_cont = new BarCont(render);
 		_back = new Background(render,9);
		_header = new BarZukanHeader(render,1);

		_maxChars = Global._script._chara.size();

		_parts = new zukanParts[4];
		for(int i = 0 ; i < _parts.length ; i++){
			_parts[i] = new zukanParts(render);
		}
		_popup = new zukanPopupFriend(render);
	}


	@Override
	public void scene_destroy() {
    	if(_cont != null){
    		_cont.destroy();
    		_cont = null;
    	}
		if(_tab != null){
			_tab.destroy();
			_tab = null;
		}
		if(_back != null){
			_back.destroy();
			_back = null;
		}
		if(_popup != null){
			_popup.destroy();
			_popup = null;
		}
		if(_header != null){
			_header.destroy();
			_header = null;
		}
		if(_parts != null){
			for(zukanParts part : _parts){
				part.destroy();	
			}
			_parts = null;
		}
	}


  /**
   * pause
   */
  @Override
  public void scene_pause(Context context){
    super.scene_pause(context);
    _context = null;
  }


	@Override
	public void scene_resume(Context context) {
		super.scene_resume(context);
		_context = context;

    // Same first three arguments as the matching branch in scene_update, with true in place of
    // false as the last one.
    if(_lastOpen){
      if(_context instanceof __Game){
    	((__Game)_context).viewVisible(1,0,false,true);
      }
    }else {
      if(_context instanceof __Game){
        ((__Game)_context).viewVisible(1,3   ,false,true);
      }
    }
	}


	@Override
	public void scene_update(FunctionalView view, RenderHelper render, long currentTime) {

		//ちっぷをタッチ
		boolean closeResult = _popup.update(currentTime,_touch,_tx,_ty);
		// The popup reports a close through update's result, and this scene performs it.
		if(closeResult){
			_popup.close();
		}

		if(_context != null){
			//ちっぷを開いたかどうか
			boolean nowOpen = _popup.isOpen();
			if(_lastOpen != nowOpen){
				_lastOpen = nowOpen;

				if(_lastOpen){
					if(_context instanceof __Game){
						((__Game)_context).viewVisible(1,0,false,false);
					}
				}
				else{
					if(_context instanceof __Game){
						((__Game)_context).viewVisible(1,3   ,false,false);
					}
				}
			}
		}


		//ちっぷが開いている時は無反応
		if(! _popup.isOpen()){
			// When several parts report a tap, the last one in grid order sets the id.
			int tappedId = 0;
			for(int i = 0 ; i < _parts.length ; i++){

				zukanParts p = _parts[i];


				// For example, slot 2 on page 1 shows character 6, and slots past the end of the
				// list are given null.
				int nowChar = i + (_page * 4);

				ScriptDatachara.DATA data = null;
				if(nowChar < Global._script._chara.size()){
					data = Global._script._chara.get(nowChar);

					p.setFriend(data);

				}else{
					p.setFriend(null);
				}

				// Grid cells are 300 apart from 170, 235: slot 1 is at 470, 235 and slot 2 at 170,
				// 535.
				int row = i / 2;
				int col = i % 2;
				int sx = 170 + (col * 300);
				int sy = 235 + (row * 300);

				p.update(currentTime,sx,sy);

				if(data != null && p.chktap(_touch,_tx,_ty)){
					tappedId = data.id;
				}
			}

			// tappedId 0 means no tap, so a character whose id is 0 cannot be opened.
			if(tappedId != 0){
				// The character is fetched again by id with search before the popup is opened.
				ScriptDatachara.DATA data = Global._script._chara.search(tappedId);
				_popup.open(data);
			}

		}



		//ちっぷが開いている時は無反応
		if(! _popup.isOpen()){
			// The page count is _maxChars / 4 rounded up, at least 1. For example, 9 characters give
			// 3 pages and 8 give 2.
			int maxpage = (_maxChars - 1) / 4 + 1;

			int res = _cont.update(currentTime,_touch,_tx,_ty,_page,maxpage);
			// A result of 1 moves back and 2 moves forward; other values change nothing.
			if(1==res){
				_page--;
			}
			if(2==res){
				_page++;
			}
			// Paging wraps around: with 9 characters there are 3 pages, so stepping back from 0
			// gives 2 and stepping past 2 gives 0.
			if(_page < 0){
				_page = maxpage - 1;
			}
			if(maxpage <= _page){
				_page = 0;
			}
		}

		//タブ
		Iscene chgres = _tab.update(currentTime,_touch,_tx,_ty);
		if(chgres != null){
			_changeScene = chgres;
		}

		//タブ移動
		int headerres = _header.update(currentTime,_touch,_tx,_ty);
   	   	// A header result of 2 leads to Scene05ZukanFood, and being checked after the tab bar it
   	   	// takes priority in the same frame.
   	   	if(2==headerres){
   	   		_changeScene = new Scene05ZukanFood();
   	   	}
	}
}
