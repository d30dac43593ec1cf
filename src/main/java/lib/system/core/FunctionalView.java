/*
 * Paints the shared render list and records the latest touch for the frame loop, both through the
 * same offset and scale from UtilPos, so drawing and hit tests use one coordinate system.
 */
package lib.system.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import lib.system.Texture.RenderHelper;
import lib.system.entry.UtilPos;

/**
 * Draws the render list scaled into the letterboxed game area and keeps the finger in game units.
 */
public class FunctionalView extends View {

	private final RenderHelper _render;
	private int _touch = 0, _tx = 0, _ty = 0;

	public FunctionalView(Context context, RenderHelper render) {
		super(context);
		_render = render;
	}

	@Override protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(UtilPos.ox(), UtilPos.oy());
		canvas.scale(UtilPos.rg(), UtilPos.rg());
		canvas.clipRect(0, 0, UtilPos.gameScreenW(), UtilPos.gameScreenH());
		_render.draw(canvas);
		canvas.restore();
	}

	@Override public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		// Any event other than up or cancel, including a move, counts as pressed (1).
		_touch = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ? 0 : 1;
		// Inverse of the draw transform: with offset 0 and scale 2, a touch at screen x 400
		// becomes game x 200.
		_tx = (int)((e.getX() - UtilPos.ox()) / UtilPos.rg());
		_ty = (int)((e.getY() - UtilPos.oy()) / UtilPos.rg());
		return true;
	}

	public int touch() { return _touch; }
	public int tx() { return _tx; }
	public int ty() { return _ty; }
}
