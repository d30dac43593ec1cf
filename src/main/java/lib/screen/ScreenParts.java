package lib.screen;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

/**
 * A screen built from a layout CSV (kind,name,x,y): images at their top-left corner in their
 * texture's size, later rows in front; buttons centred; messages labelled A..J. Parts are found by
 * their CSV name. The fade and alpha arguments are unused.
 */
public class ScreenParts {
	
	private final Map<String, E2dCharcter> _chars = new HashMap<String, E2dCharcter>();
	private final Map<String, E2dButton> _buttons = new LinkedHashMap<String, E2dButton>();
	private final Map<String, MessagePacket> _messages = new HashMap<String, MessagePacket>();
	
	public ScreenParts(RenderHelper render, String csvAsset, int zorder, int fade, int alpha, MessageFont font) {
		if (font == null) font = new MessageFont(Color.WHITE, 30, Typeface.DEFAULT_BOLD, Paint.Align.CENTER);
		ScriptLoader loader = new ScriptLoader(csvAsset);
		for (int i = 1; i < loader.getScriptCnt(); i++) {
			ScriptData row = loader.getData(i);
			String kind = row.getString(0);
			String name = row.getString(1);
			int x = row.getInt(2);
			int y = row.getInt(3);
			if (kind.equals("image")) {
				E2dCharcter c = new E2dCharcter(render, true).path(name).x(x).y(y).zorder(zorder - i);
				// The layout's size stays when a caller changes or clears the path.
				_chars.put(name, c.w(c.w()).h(c.h()));
			} else if (kind.equals("button")) {
				_buttons.put(name, new E2dButton(render, name, true, x, y, zorder - 20, 1.0f));
			} else if (kind.equals("message")) {
				_messages.put(name, new MessagePacket(render, x, y, zorder - 20, 0.0f, new MessageRule(64, 1.0f, 1.0f), font));
			}
		}
	}
	
	public E2dCharcter getChar(String name) {
		return _chars.get(name);
	}
	
	public MessagePacket getMessage(String label) {
		return _messages.get(label);
	}
	
	/**
	 * The name of the button tapped in this update, else "".
	 */
	public String update(long now, int touch, int tx, int ty) {
		String tapped = "";
		for (Map.Entry<String, E2dButton> e : _buttons.entrySet()) {
			E2dButton b = e.getValue();
			b.update(now, touch, tx, ty);
			if (b.chkTap()) {
				b.resetTap(1);
				tapped = e.getKey();
			}
		}
		for (MessagePacket m : _messages.values()) {
			m.update(now);
		}
		return tapped;
	}
	
	/**
	 * Hidden buttons are also disabled, so they take no taps.
	 */
	public void visible(boolean visible) {
		for (E2dCharcter c : _chars.values()) c.visible(visible);
		for (E2dButton b : _buttons.values()) {
			b.enable(visible);
			b.visible(visible);
		}
		for (MessagePacket m : _messages.values()) m.visible(visible);
	}
	
	public void destroy() {
		for (E2dCharcter c : _chars.values()) c.getRenderHelper().remove(c);
		for (E2dButton b : _buttons.values()) b.getRenderHelper().remove(b);
		for (MessagePacket m : _messages.values()) m.getRenderHelper().remove(m);
		_chars.clear();
		_buttons.clear();
		_messages.clear();
	}
}
