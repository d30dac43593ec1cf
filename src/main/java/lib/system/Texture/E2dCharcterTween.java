package lib.system.Texture;

import java.util.HashMap;

/**
 * Sprite placed at base + the tween's offset, with tween slots. Scale, alpha and tint are driven only
 * while a tween runs (its end values once at the end); afterwards they stay as the caller sets them.
 */
public class E2dCharcterTween extends E2dCharcter {

	public class Setting {
		private E2dKeyFrame _from = null, _to = null;
		private EasingExpoIn _easing = null;

		public Setting from(E2dKeyFrame f) { _from = f; return this; }
		public Setting to(E2dKeyFrame f) { _to = f; return this; }
		public Setting easing(EasingExpoIn e) { _easing = e; return this; }
	}

	private final HashMap<Integer, Setting> _settings = new HashMap<Integer, Setting>();
	private int _bx, _by, _fx = 0, _fy = 0;
	private Setting _run = null;
	private E2dKeyFrame _start = null;
	private long _t0 = -1, _dur = 0;
	private int _slot = -1;

	public E2dCharcterTween(RenderHelper r, boolean center, boolean visible, int baseX, int baseY) {
		super(r, visible);
		center(center);
		_bx = baseX;
		_by = baseY;
	}

	public E2dCharcterTween baseX(int v) { _bx = v; return this; }
	public E2dCharcterTween baseY(int v) { _by = v; return this; }

	public Setting setting_start(int slot) {
		Setting s = new Setting();
		_settings.put(slot, s);
		return s;
	}

	/**
	 * Runs from the next update on; with no from, from the values current then. Starting the slot
	 * started last does nothing, so a caller may ask for its rest state every frame.
	 */
	public void start(int slot, float seconds) {
		if(slot == _slot) return;
		_slot = slot;
		_run = _settings.get(slot);
		_dur = (long)(seconds * 1000);
		_t0 = -1;
	}

	public void update(long now) {
		if(_run != null && _run._to != null) {
			if(_t0 < 0) {
				_t0 = now;
				_start = _run._from != null ? _run._from : new E2dKeyFrame(null).x(_fx).y(_fy)
					.scalex(_sx).scaley(_sy).alpha(_alpha).R(_r).G(_g).B(_b);
			}
			float t = _dur <= 0 ? 1f : Math.min(1f, (now - _t0) / (float)_dur);
			float e = t < 1f && _run._easing != null ? _run._easing.ease(t) : t;
			E2dKeyFrame a = _start, b = _run._to;
			_fx = lerp(a._x, b._x, e);
			_fy = lerp(a._y, b._y, e);
			scalex(a._sx + (b._sx - a._sx) * e).scaley(a._sy + (b._sy - a._sy) * e);
			alpha(lerp(a._alpha, b._alpha, e)).R(lerp(a._r, b._r, e)).G(lerp(a._g, b._g, e)).B(lerp(a._b, b._b, e));
			if(t >= 1f) _run = null;
		}
		x(_bx + _fx).y(_by + _fy);
	}

	private static int lerp(int a, int b, float e) {
		return Math.round(a + (b - a) * e);
	}
}
