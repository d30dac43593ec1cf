/*
 * Each overload does nothing on null, and the array forms pass every element to the single form,
 * so null entries are skipped too; sprites and messages are removed from their own render helper,
 * while screen parts are destroyed.
 */
package lib.system.entry;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dCharcter;
import lib.system.core.MessagePacket;

/**
 * Null-safe removal of sprites, messages and screen parts from their render list.
 */
public class Util {

	public static void remove(E2dCharcter c) {
		if(c != null) c.getRenderHelper().remove(c);
	}

	public static void remove(E2dCharcter[] list) {
		if(list != null) for(E2dCharcter c : list) remove(c);
	}

	public static void remove(MessagePacket m) {
		if(m != null) m.getRenderHelper().remove(m);
	}

	public static void remove(MessagePacket[] list) {
		if(list != null) for(MessagePacket m : list) remove(m);
	}

	public static void remove(ScreenParts p) {
		if(p != null) p.destroy();
	}
}
