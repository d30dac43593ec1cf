package lib.system.entry;

/**
 * Game area (game units) fitted and centred inside the display: px = o + unit * rg.
 */
public class UtilPos {

	private static int _gw = 640, _gh = 1136;
	private static float _rg = 1f, _ox = 0f, _oy = 0f;

	public static void set(int gameW, int gameH, int dispW, int dispH) {
		_gw = gameW;
		_gh = gameH;
		_rg = Math.min(dispW / (float)gameW, dispH / (float)gameH);
		_ox = (dispW - gameW * _rg) / 2;
		_oy = (dispH - gameH * _rg) / 2;
	}

	public static int gameScreenW() { return _gw; }
	public static int gameScreenH() { return _gh; }
	public static float rg() { return _rg; }
	public static float ox() { return _ox; }
	public static float oy() { return _oy; }
}
