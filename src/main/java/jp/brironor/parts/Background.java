/*
 * Builds one full-screen sprite from "bg<n>.png" at the back layer, sized to the game screen, and
 * releases it in destroy.
 */
package jp.brironor.parts;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;

/**
 * Full-screen background "bg<n>.png" behind everything.
 */
public class Background {

	private E2dCharcter _back = null;

	public Background(RenderHelper render, int n) {
		_back = new E2dCharcter(render, true);
		_back.path("bg" + n + ".png").x(0).y(0).w(UtilPos.gameScreenW()).h(UtilPos.gameScreenH()).zorder(9999);
	}

	/**
	 * Removes the sprite and drops the reference, so the instance must not be used after this
	 * call.
	 */
	public void destroy() {
		Util.remove(_back);
		_back = null;
	}
}
