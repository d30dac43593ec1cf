package lib.system.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Captures the game view's next frame to a PNG and shares it with a text through an ACTION_SEND
 * chooser.
 */
public class ScreenShot {
	
	private static boolean _take = false;
	private static boolean _endShot = false;
	private static boolean _endTweet = false;
	private static File _file = null;
	
	public static void takeScreenShot() {
		_take = true;
		_endShot = false;
	}
	
	public static boolean chkEndScreenShot() {
		return _endShot;
	}
	
	/**
	 * Called by GameSystem every frame. A failed save still ends the shot, without a file.
	 */
	public static void frame(View gameView) {
		if (!_take) return;
		_take = false;
		int w = gameView.getWidth();
		int h = gameView.getHeight();
		if (w <= 0 || h <= 0) {
			w = UtilPos.gameScreenW();
			h = UtilPos.gameScreenH();
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		gameView.draw(new Canvas(bitmap));
		Context context = gameView.getContext();
		// external cache first: the app that receives the share must be able to read the file
		File dir = context.getExternalCacheDir();
		if (dir == null) dir = context.getCacheDir();
		_file = new File(dir, "screenshot.png");
		try {
			FileOutputStream out = new FileOutputStream(_file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("ScreenShot", "cannot save", e);
			_file = null;
		}
		bitmap.recycle();
		_endShot = true;
	}
	
	/**
	 * Without a context (scene paused) nothing starts, but the tweet still counts as ended.
	 */
	public static void doTweetWithScreenShot(Context context, String text) {
		if (context != null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.putExtra(Intent.EXTRA_TEXT, text);
			if (_file != null) {
				send.setType("image/png");
				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(_file));
			} else {
				send.setType("text/plain");
			}
			Intent chooser = Intent.createChooser(send, null);
			if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		}
		_endTweet = true;
	}
	
	public static boolean chkEndTweet() {
		return _endTweet;
	}
	
	public static void resetScreenShot() {
		_take = false;
		_endShot = false;
		_endTweet = false;
		_file = null;
	}
}
