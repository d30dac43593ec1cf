/*
 * Draws the bottom tab bar and its four buttons, lights the tab passed as current, and turns a tap
 * on another tab into a new scene for the caller to switch to. The bar image and buttons are
 * created once in the constructor, polled each frame by update and released by destroy.
 */
package jp.brironor.parts;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene03Shop;
import jp.brironor.scene.Scene04Syukka;
import jp.brironor.scene.Scene05ZukanFriend;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;
import lib.system.view.Iscene;

/**
 * Tab bar at the bottom: 1 ranch, 3 shop, 4 shipping, 5 picture book. The current tab is lit.
 */
public class BarTab {

	/**
	 * Scene numbers in bar order; button i uses the image "btn_tab" + TABS[i] and sits at x = 80 +
	 * i * 160, so 80, 240, 400 and 560.
	 */
	private static final int[] TABS = {1, 3, 4, 5};

	private final int _current;
	private E2dCharcter _bar = null;
	private E2dButton[] _button = new E2dButton[TABS.length];

	public BarTab(RenderHelper render, int current) {
		_current = current;
		_bar = new E2dCharcter(render, true);
		_bar.path("bar_tab.png").x(0).y(1036).zorder(30);
		for(int i = 0; i < TABS.length; i++){
			_button[i] = new E2dButton(render, "btn_tab" + TABS[i] + ".png", true, 80 + i * 160, 1086, 20, 1.0f);
		}
	}

	public Iscene update(long now, int touch, int tx, int ty) {
		Iscene scene = null;
		for(int i = 0; i < TABS.length; i++){
			E2dButton button = _button[i];
			button.update(now, touch, tx, ty);
			// The current tab is drawn at full colour (255) and the others dimmed to 120.
			int c = (TABS[i] == _current) ? 255 : 120;
			button.R(c).G(c).B(c);
			if(button.chkTap()){
				button.resetTap(1);
				// A tap on the current tab maps to case 0, which matches no case and so leaves
				// scene null. If two tabs report a tap in one frame, the later one in the loop
				// wins.
				switch(TABS[i] == _current ? 0 : TABS[i]){
				case 1: scene = new Scene01Game(); break;
				case 3: scene = new Scene03Shop(); break;
				// The shipping scene is always opened with -1 from the tab bar.
				case 4: scene = new Scene04Syukka(-1); break;
				case 5: scene = new Scene05ZukanFriend(); break;
				}
			}
		}
		return scene;
	}

	public void destroy() {
		Util.remove(_bar);
		Util.remove(_button);
		_bar = null;
		_button = null;
	}
}
