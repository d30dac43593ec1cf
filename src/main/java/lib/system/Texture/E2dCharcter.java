/*
 * Holds one textured rectangle on a RenderHelper list: chained setters store position, size,
 * depth, alpha, scale and tint, and draw() turns them into a destination rectangle. The texture is
 * looked up by name in TextureManager at each draw and size query, so an unregistered path draws
 * nothing and measures 0 unless a size was set.
 */
package lib.system.Texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A sprite: a named texture drawn at x,y (top-left, or its centre when center) in w*scalex by
 * h*scaley, with alpha and an RGB multiply tint.
 */
public class E2dCharcter implements RenderHelper.Item {

	private final RenderHelper _rh;
	private final Paint _paint = new Paint();
	private final RectF _rect = new RectF();
	private String _path = "";
	// Unset sprites (help pages, popup rank icons) sit at 100: behind close buttons, before popups.
	private int _x = 0, _y = 0, _w = -1, _h = -1, _z = 100;
	/**
	 * Package-visible so E2dCharcterTween can read the current alpha, tint and scale as a tween's
	 * starting frame.
	 */
	int _alpha = 255, _r = 255, _g = 255, _b = 255;
	float _sx = 1f, _sy = 1f;
	private boolean _visible, _center = false;

	/**
	 * Adds itself to the render list here; it is drawn until removed from that list.
	 */
	public E2dCharcter(RenderHelper r, boolean visible) {
		_rh = r;
		_visible = visible;
		r.add(this);
	}

	public E2dCharcter path(String name) {
		_path = name;
		// Only a lookup: texture() logs a warning for an unregistered name but loads nothing, and
		// an empty path skips even that.
		if(_path.length() > 0) TextureManager.instance().texture(_path);
		return this;
	}

	public E2dCharcter x(int v) { _x = v; return this; }
	public E2dCharcter y(int v) { _y = v; return this; }
	public E2dCharcter w(int v) { _w = v; return this; }
	public E2dCharcter h(int v) { _h = v; return this; }
	public E2dCharcter zorder(int v) { _z = v; return this; }
	public E2dCharcter alpha(int v) { _alpha = v; return this; }
	public E2dCharcter R(int v) { _r = v; return this; }
	public E2dCharcter G(int v) { _g = v; return this; }
	public E2dCharcter B(int v) { _b = v; return this; }
	public E2dCharcter scalex(float v) { _sx = v; return this; }
	public E2dCharcter scaley(float v) { _sy = v; return this; }
	public E2dCharcter visible(boolean v) { _visible = v; return this; }
	public E2dCharcter center(boolean v) { _center = v; return this; }

	public int x() { return _x; }
	public int y() { return _y; }

	public int w() {
		Bitmap b = TextureManager.instance().get(_path);
		// A negative size (the default -1) means the texture's own size, for example 120 for a
		// 120-pixel-wide image; with no texture it is 0.
		return _w >= 0 ? _w : b != null ? b.getWidth() : 0;
	}

	public int h() {
		Bitmap b = TextureManager.instance().get(_path);
		return _h >= 0 ? _h : b != null ? b.getHeight() : 0;
	}

	public boolean center() { return _center; }
	public boolean visible() { return _visible; }
	@Override public int depth() { return _z; }
	public RenderHelper getRenderHelper() { return _rh; }

	@Override public void draw(Canvas canvas) {
		Bitmap b = TextureManager.instance().get(_path);
		if(!_visible || b == null || _alpha <= 0) return;
		float w = w() * _sx, h = h() * _sy;
		// With center on, x and y name the middle: a 180-wide sprite at x 300 spans 210 to 390.
		float l = _center ? _x - w / 2 : _x, t = _center ? _y - h / 2 : _y;
		_rect.set(l, t, l + w, t + h);
		_paint.setAlpha(Math.min(_alpha, 255));
		_paint.setFilterBitmap(TextureManager.instance()._filter);
		boolean white = _r >= 255 && _g >= 255 && _b >= 255;
		_paint.setColorFilter(white ? null : new LightingColorFilter(Color.rgb(_r, _g, _b), 0));
		canvas.drawBitmap(b, null, _rect, _paint);
	}
}
