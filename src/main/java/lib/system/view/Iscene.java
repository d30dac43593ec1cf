package lib.system.view;

import android.content.Context;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;

/**
 * One screen of the game. GameSystem fills the touch fields (game units, _touch 0 = no finger) before
 * each scene_update and switches to _changeScene once it is set.
 */
public abstract class Iscene {

	public int _touch = 0, _tx = 0, _ty = 0;
	public Iscene _changeScene = null;

	public abstract void scene_boot(FunctionalView view, RenderHelper render);

	/** now = ms since GameSystem was made. */
	public abstract void scene_update(FunctionalView view, RenderHelper render, long now);

	public abstract void scene_destroy();

	public void scene_pause(Context c) {}

	public void scene_resume(Context c) {}
}
