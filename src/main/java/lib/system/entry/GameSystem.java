/*
 * Owns the render list and touch view that every scene shares, and drives them with a main-thread
 * handler that reposts itself every 1000/fps milliseconds while running. Each frame copies the
 * touch into the scene, updates it with the time since construction, gives ScreenShot a chance to
 * capture and requests a redraw. The loop then swaps in any scene the current one put in
 * _changeScene, destroying the old scene before booting and resuming the new one. resume() boots
 * the first scene once; pause() and destroy() stop the loop.
 */
package lib.system.entry;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import lib.system.Texture.RenderHelper;
import lib.system.ad.ADmanager;
import lib.system.core.FunctionalView;
import lib.system.view.Iscene;

/**
 * Content view: the game view with the ads above it, and the main-thread frame loop that runs the
 * current scene and switches scenes.
 */
public class GameSystem extends FrameLayout {

	private final Activity _activity;
	private final RenderHelper _render = new RenderHelper();
	private final FunctionalView _view;
	private final Handler _handler = new Handler(Looper.getMainLooper());
	private final long _boot = SystemClock.uptimeMillis();
	private final long _interval;
	private Iscene _scene;
	private boolean _booted = false, _running = false;

	private final Runnable _frame = new Runnable() {
		@Override public void run() { frame(); }
	};

	public GameSystem(Activity activity, ADmanager ad, Iscene first, Object unused) {
		super(activity);
		_activity = activity;
		_scene = first;
		// Integer division: at 60 fps the interval is 16 ms.
		_interval = 1000 / (activity instanceof BaseActivity ? ((BaseActivity)activity).fps() : 60);
		_view = new FunctionalView(activity, _render);
		addView(_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if(ad != null) addView(ad);
	}

	private void frame() {
		if(!_running) return;
		// The next frame is queued before the scene runs, and stop() removes it again.
		_handler.postDelayed(_frame, _interval);
		Iscene s = _scene;
		s._touch = _view.touch();
		s._tx = _view.tx();
		s._ty = _view.ty();
		s.scene_update(_view, _render, SystemClock.uptimeMillis() - _boot);
		ScreenShot.frame(_view);
		_view.invalidate();
		Iscene next = s._changeScene;
		if(next != null) {
			s._changeScene = null;
			s.scene_destroy();
			_scene = next;
			next.scene_boot(_view, _render);
			next.scene_resume(_activity);
		}
	}

	public void pause() {
		if(_booted) _scene.scene_pause(_activity);
		stop();
	}

	public void resume() {
		if(!_booted) {
			_booted = true;
			_scene.scene_boot(_view, _render);
		}
		_scene.scene_resume(_activity);
		if(!_running) {
			_running = true;
			_handler.postDelayed(_frame, _interval);
		}
	}

	public void destroy() {
		stop();
		if(_booted) _scene.scene_destroy();
		_booted = false;
	}

	private void stop() {
		_running = false;
		_handler.removeCallbacks(_frame);
	}

	public Iscene current() { return _scene; }
}
