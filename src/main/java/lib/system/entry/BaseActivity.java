package lib.system.entry;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Activity (full screen without title through the manifest's theme) that fits the game area into
 * the display and is the static context while in front.
 */
public class BaseActivity extends Activity {

	private int _fps = 60;

	protected void onCreate(Bundle savedInstanceState, int gameW, int gameH, int fps, boolean a, boolean b) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		UtilPos.set(gameW, gameH, dm.widthPixels, dm.heightPixels);
		_fps = fps;
		UtilWithConext.setStaticContext(this);
	}

	@Override protected void onResume() {
		super.onResume();
		UtilWithConext.setStaticContext(this);
	}

	public int fps() { return _fps; }
}
