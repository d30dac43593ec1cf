package jp.pritelor.shuka;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * Sparkles around the shipping popup: they twinkle while update(true) is called, hidden otherwise.
 */
public class Kirakira {
	private static final int[][] POS = {{150, 330}, {490, 360}, {120, 640}, {520, 680}, {320, 300}};
	private E2dCharcter[] _star = null;
	private int _cnt = 0;

	public Kirakira(RenderHelper screen){
		_star = new E2dCharcter[POS.length];
		for(int i = 0; i < POS.length; i++){
			_star[i] = new E2dCharcter(screen, false);
			_star[i].path("kirakira.png").center(true).x(POS[i][0]).y(POS[i][1]).zorder(480);
		}
	}

	public void update(boolean open){
		_cnt++;
		for(int i = 0; i < _star.length; i++){
			// Alpha runs 0..255..0 over about 64 frames, each star out of phase.
			int a = Math.abs((_cnt * 8 + i * 97) % 510 - 255);
			float s = 0.5f + a / 510.0f;
			_star[i].visible(open).alpha(a).scalex(s).scaley(s);
		}
	}

	public void destroy(){
		Util.remove(_star);
	}
}
