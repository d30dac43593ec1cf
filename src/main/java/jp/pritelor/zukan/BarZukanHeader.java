package jp.pritelor.zukan;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * Picture book header: tab 1 friends, tab 2 food; the current tab lit, the other dimmed.
 */
public class BarZukanHeader {
	private E2dButton[] _tab = null;
	private int _n = 0;

	public BarZukanHeader(RenderHelper screen, int n){
		_n = n;
		_tab = new E2dButton[]{
				new E2dButton(screen, "btn_header_friend.png", true, 165, 55, 900, 1.0f),
				new E2dButton(screen, "btn_header_food.png", true, 475, 55, 900, 1.0f)};
	}

	public int update(long now, int touch, int tx, int ty){
		int res = 0;
		for(int i = 0; i < _tab.length; i++){
			_tab[i].update(now, touch, tx, ty);
			if(_tab[i].chkTap()){
				_tab[i].resetTap(1);
				res = i + 1;
			}
			// Set every frame: the button's tweens put the colour back to white.
			if(i + 1 != _n)_tab[i].R(110).G(110).B(110);
		}
		return res;
	}

	public void destroy(){
		Util.remove(_tab);
	}
}
