/*
 * Starts the game once: loads the global tables, starts the main music and covers the screen with
 * the splash picture. Each frame it measures time since the first update; once _DEFINE.MILLTIME
 * has passed it requests the ranch scene, and scene_destroy removes the sprite.
 */
package jp.brironor.scene;

import com.app.yougyujyo.Global;
import com.app.yougyujyo.Sound;
import com.app.yougyujyo._DEFINE;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import us.talrolor.yougyujyo.R;

/**
 * Splash: loads the packs and tables (Global.create), shows the splash image for a second, then
 * goes to the ranch.
 */
public class Scene00Splash extends Iscene {

	private E2dCharcter _splash = null;
	private long _start = -1;

	@Override public void scene_boot(FunctionalView view, RenderHelper render) {
		// Must run before any scene reads Global._script, which the ranch scene uses in its boot.
		Global.create(UtilWithConext.staticContext());
		Sound.instance().play(R.raw.bgm_main, true);
		_splash = new E2dCharcter(render, true);
		_splash.path("splash.png").x(0).y(0).w(UtilPos.gameScreenW()).h(UtilPos.gameScreenH()).zorder(9999);
	}

	@Override public void scene_update(FunctionalView view, RenderHelper render, long now) {
		// The clock starts at the first update, not at boot, so time spent loading in scene_boot
		// does not shorten the splash.
		if(_start < 0){
			_start = now;
		}
		if(_DEFINE.MILLTIME <= now - _start){
			// Set again on every later frame until the framework switches scenes.
			_changeScene = new Scene01Game();
		}
	}

	@Override public void scene_destroy() {
		Util.remove(_splash);
		_splash = null;
	}
}
