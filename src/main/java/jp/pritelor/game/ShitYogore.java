package jp.pritelor.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * Dung per cow index. Sprites exist only for indexes given a place with pos (the ranch); a tap
 * on one removes it.
 */
public class ShitYogore {

	private static final int MAX = 10, SIZE = 60;

	private final RenderHelper   _rh;
	private final int[]          _cnt = new int[MAX];
	private final E2dCharcter[][] _spr = new E2dCharcter[MAX][];
	private int _lastTouch = 0;

	public ShitYogore(RenderHelper rh){ _rh = rh;}

	public int shitCnt(int index){ return _cnt[index];}

	public void set(int index, int cnt){
		_cnt[index] = cnt;
		show(index);
	}

	// Nine places in a 3x3 grid centred on x,y.
	public void pos(int index, int x, int y){
		if(null == _spr[index]){
			_spr[index] = new E2dCharcter[9];
			for(int k = 0; k < 9; ++k){
				_spr[index][k] = new E2dCharcter(_rh, false).path("unchi.png").w(SIZE).h(SIZE).center(true).zorder(490);
			}
		}
		for(int k = 0; k < 9; ++k){
			_spr[index][k].x(x + (k % 3 - 1) * 70).y(y + (k / 3 - 1) * 50);
		}
		show(index);
	}

	private void show(int index){
		if(null == _spr[index]) return;
		for(int k = 0; k < 9; ++k) _spr[index][k].visible(k < _cnt[index]);
	}

	/////////////////////////////////////////////////////////////////
	// Returns the index whose dung was tapped (one removed), or -1.
	public int update(long now, int touch, int tx, int ty){
		boolean press = (0 != touch) && (0 == _lastTouch);
		_lastTouch = touch;
		if(!press) return -1;
		for(int i = 0; i < MAX; ++i){
			for(int k = _cnt[i] - 1; 0 <= k && null != _spr[i]; --k){
				E2dCharcter s = _spr[i][k];
				if(Math.abs(tx - s.x()) < SIZE / 2 && Math.abs(ty - s.y()) < SIZE / 2){
					set(i, _cnt[i] - 1);
					return i;
				}
			}
		}
		return -1;
	}

	public void destroy(){
		for(E2dCharcter[] a : _spr) Util.remove(a);
	}
}
