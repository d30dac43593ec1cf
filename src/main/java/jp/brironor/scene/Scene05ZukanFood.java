/*
 * Shows the entries of Global._script._food four per page in a two-by-two grid, with a popup for
 * one chosen item. scene_boot starts the bgm_zukan loop and builds the tab bar, page controls,
 * background, header, four grid parts and the popup. Each scene_update runs in a set order: the
 * popup first, then visibility changes that follow the popup's open state, then the grid and page
 * controls, which react only while the popup is closed, and last the tab bar and header. _context
 * is set on resume and cleared on pause, so visibility is not changed while paused.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.yougyujyo.Global;
import com.app.yougyujyo.Sound;
import com.app.yougyujyo.__Game;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.script.ScriptDatafood;
import jp.pritelor.zukan.BarCont;
import jp.pritelor.zukan.BarZukanHeader;
import jp.pritelor.zukan.zukanParts;
import jp.pritelor.zukan.zukanPopupFood;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.view.Iscene;

import us.talrolor.yougyujyo.R;

public class Scene05ZukanFood extends Iscene {

	private Context _context = null;
	/**
	 * Holds the popup state seen last, so viewVisible runs only on a change and scene_resume can
	 * restore the matching view.
	 */
	private boolean _lastOpen = false;

	private BarZukanHeader _header = null;
	private BarTab _tab = null;
	private BarCont _cont = null;
	private Background _back = null;

	private zukanParts[] _parts = null;
	private zukanPopupFood _popup = null;

	/**
	 * Read once at boot for the page count, while the grid loop reads _food.size() each frame.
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
 		_back = new Background(render,10);
		_header = new BarZukanHeader(render,2);

		_maxChars = Global._script._food.size();

		_parts = new zukanParts[4];
		for(int i = 0 ; i < _parts.length ; i++){
			_parts[i] = new zukanParts(render);
		}
		_popup = new zukanPopupFood(render);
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

    // Uses the same first three arguments as scene_update for each popup state, but passes true as
    // the last one.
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
		// A true result from update is what makes this scene close the popup.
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
						((__Game)_context).viewVisible(1,3,false,false);
					}
				}
			}
		}


		//ちっぷが開いている時は無反応
		if(! _popup.isOpen()){
			// If more than one part reports a tap, the id of the last one in grid order wins.
			int tappedId = 0;
			for(int i = 0 ; i < _parts.length ; i++){

				zukanParts p = _parts[i];


				// Slot i on page _page maps to food i + 4 * _page; slot 3 on page 2 is food 11.
				int index = i + (_page * 4);

				ScriptDatafood.DATA data = null;
				if(index < Global._script._food.size()){
					data = Global._script._food.get(index);

					p.setFood(data);

				}else{
					p.setFood(null);
				}

				// Slots 0 and 1 form the top row and 2 and 3 the bottom; slot 3 gets col 1 and row
				// 1, so it sits at 470, 535.
				int row = i / 2;
				int col = i % 2;
				int sx = 170 + (col * 300);
				int sy = 235 + (row * 300);

				p.update(currentTime,sx,sy);

				if(data != null && p.chktap(_touch,_tx,_ty)){
					tappedId = data.id;
				}
			}

			// tappedId 0 means no item was tapped, so an item whose id is 0 cannot open the popup.
			if(tappedId != 0){
				// The item is looked up again by id through search rather than reused from the
				// loop.
				ScriptDatafood.DATA data = Global._script._food.search(tappedId);
				_popup.setFood(data);
			}

		}


		//ちっぷが開いている時は無反応
		if(! _popup.isOpen()){
			// The page count is _maxChars / 4 rounded up, at least 1. For example, 9 foods give 3
			// pages.
			int maxpage = (_maxChars - 1) / 4 + 1;
			int runresult = _cont.update(currentTime,_touch,_tx,_ty,_page,maxpage);
			// 1 steps back and 2 steps forward; any other result leaves _page as it is.
			if(1==runresult){
				_page--;
			}
			if(2==runresult){
				_page++;
			}
			// Paging wraps at both ends: with 9 foods maxpage is 3, so _page -1 becomes 2 and
			// _page 3 becomes 0.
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
   	   	// Read after the tab bar, so a header result of 1 replaces a tab choice made in the same
   	   	// frame; other values are ignored.
   	   	if(1==headerres){
   	   		_changeScene = new Scene05ZukanFriend();
   	   	}
	}
}
