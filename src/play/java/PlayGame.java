/*
 * Runs the game's __Game activity under Robolectric from a script file. play() starts the
 * activity, then for each non-blank line that does not begin with # it runs one command through
 * run(), drains the main looper and prints a report. Commands give coordinates in game units, and
 * event() maps them to display pixels with UtilPos, so the game must already have set UtilPos.
 * report() prints only what changed since the previous report, using fields that keep the last
 * toast count, dialog text, notification list and per-clip play counts. pause() may start the
 * service the activity requested, and resume destroys it again.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.yougyujyo.Sound;
import com.app.yougyujyo.__Game;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.system.entry.GameSystem;
import lib.system.entry.UtilPos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launcher: runs __Game under Robolectric as Android would and plays the commands of the file named
 * by the system property "play" (see README.md), printing what a user would notice after each one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h568dp-xhdpi")
public class PlayGame {

	private ActivityController<__Game> _ctl;
	private __Game _game;
	private View _content;
	/**
	 * Null while the activity runs; pause() sets it when the activity asked for a service, and
	 * resume or the end of play() destroys it.
	 */
	private ServiceController<? extends Service> _service = null;
	private Application _app;
	/**
	 * Toasts already reported; the shadow count only grows, so a larger count means a new toast.
	 */
	private int _toasts = 0;
	/**
	 * Notifications seen by the last report, compared by equality to find posted and removed ones.
	 */
	private List<Notification> _notes = new ArrayList<Notification>();
	/**
	 * Playback total per raw resource id as of the last sounds() call.
	 */
	private final Map<Integer, Integer> _played = new HashMap<Integer, Integer>();
	/**
	 * The dialog line last printed, empty when none was open, so each change prints once.
	 */
	private String _dialog = "";

	@Test public void play() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("play")));
		_app = RuntimeEnvironment.getApplication();
		_ctl = Robolectric.buildActivity(__Game.class).setup();
		_game = _ctl.get();
		// The first child of the content frame is the game's view; it receives the touches and is
		// cast to GameSystem in report().
		_content = ((ViewGroup) _game.findViewById(android.R.id.content)).getChildAt(0);
		// Lets work posted during start-up run before the first report.
		idle(100);
		System.out.println("> start");
		report();
		for (String line : lines) {
			// Splitting a blank line gives a single empty word, which is skipped with the # lines.
			String[] a = line.trim().split("\\s+");
			if (a[0].isEmpty() || a[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			run(a);
			// Running what the command posted to the main thread first makes the toasts and
			// dialogs it caused appear in this report.
			shadowOf(Looper.getMainLooper()).idle();
			report();
		}
		// A service still held from a pause without a later resume is destroyed before the run
		// ends.
		if (_service != null) _service.destroy();
	}

	private void run(String[] a) throws Exception {
		switch (a[0]) {
		// A tap is a drag with equal ends, so touch() sends no MOVE events for it.
		case "tap":    touch(i(a[1]), i(a[2]), i(a[1]), i(a[2])); break;
		case "drag":   touch(i(a[1]), i(a[2]), i(a[3]), i(a[4])); break;
		case "wait":   idle(i(a[1])); break;
		// sleep passes real time for work on other threads, while wait only advances the main
		// looper's clock.
		case "sleep":  Thread.sleep(i(a[1])); break;
		case "shot":   shot(a[1]); break;
		// The remaining words, joined by single spaces, are the button label, so labels containing
		// spaces still match.
		case "dialog": press(String.join(" ", Arrays.copyOfRange(a, 1, a.length))); break;
		case "back":   back(); break;
		case "pause":  pause(); break;
		// Clearing _service lets the next pause start a fresh service, since pause() only starts
		// one when none is held.
		case "resume": _ctl.resume(); if (_service != null) { _service.destroy(); _service = null; } idle(100); break;
		default: throw new IllegalArgumentException("unknown command: " + String.join(" ", a));
		}
	}

	private static int i(String s) { return Integer.parseInt(s); }

	/**
	 * Advances the main looper's clock by ms and runs every task due by then.
	 */
	private void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

	/**
	 * Sends DOWN, then ten MOVE steps along the line only when the ends differ, then UP, all
	 * sharing one down time; from 0,0 to 100,50 the moves go 10,5, 20,10 and so on to 100,50, by
	 * integer division.
	 */
	private void touch(int x1, int y1, int x2, int y2) {
		long down = SystemClock.uptimeMillis();
		event(down, MotionEvent.ACTION_DOWN, x1, y1);
		idle(100);
		for (int s = 1; s <= 10 && (x1 != x2 || y1 != y2); s++) {
			event(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 10, y1 + (y2 - y1) * s / 10);
			idle(50);
		}
		event(down, MotionEvent.ACTION_UP, x2, y2);
		idle(200);
	}

	private void event(long down, int action, int x, int y) {
		// px = o + unit * rg; with rg 1.5 and ox 0, game x 100 lands at pixel 150.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
				UtilPos.ox() + x * UtilPos.rg(), UtilPos.oy() + y * UtilPos.rg(), 0);
		_content.dispatchTouchEvent(e);
		// The event goes back to the pool once dispatched.
		e.recycle();
	}

	private void shot(String file) throws Exception {
		View v = _game.getWindow().getDecorView();
		// The bitmap is the decor view's size and is written as PNG, where the quality 100 has no
		// effect.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")");
	}

	private AlertDialog openDialog() {
		// Only the latest dialog is checked, and only while it shows, so a dismissed one counts as
		// none.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private void press(String label) {
		AlertDialog d = openDialog();
		// Ids -3 to -1 are BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE; the first whose
		// text equals label exactly is clicked.
		for (int w = -3; d != null && w <= -1; w++) {
			if (d.getButton(w) != null && label.equals(String.valueOf(d.getButton(w).getText()))) {
				d.getButton(w).performClick();
				idle(100);
				return;
			}
		}
		// Also reached when no dialog is open at all.
		System.out.println("  no open dialog has a button " + label);
	}

	private void back() {
		AlertDialog d = openDialog();
		// BACK goes as a DOWN then UP pair to the open dialog if there is one, otherwise to the
		// activity.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent k = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (d != null) d.dispatchKeyEvent(k); else _game.dispatchKeyEvent(k);
		}
		idle(100);
	}

	@SuppressWarnings("unchecked")
	private void pause() throws Exception {
		// Robolectric only records a service start as an intent, so the service is built and
		// started here from that intent's component class.
		_ctl.pause();
		Intent i = shadowOf(_app).getNextStartedService();
		if (i != null && _service == null) {
			Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
			_service = Robolectric.buildService(c, i).create().startCommand(0, 1);
			// The first tick runs on the timer's thread: wait up to 5 s for what it posts.
			for (int w = 0; w < 100 && notifications().equals(_notes); w++) Thread.sleep(50);
		}
	}

	private void report() throws Exception {
		StringBuilder s = new StringBuilder("  scene " + ((GameSystem) _content).current().getClass().getSimpleName());
		if (ShadowToast.shownToastCount() > _toasts) {
			_toasts = ShadowToast.shownToastCount();
			s.append("\n  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		AlertDialog d = openDialog();
		String dialog = "";
		if (d != null) {
			dialog = "\n  dialog \"" + shadowOf(d).getMessage() + "\"";
			// Buttons are listed positive, negative, neutral, skipping any with empty text.
			for (int w = -1; w >= -3; w--) {
				if (d.getButton(w) != null && d.getButton(w).getText().length() > 0) dialog += " [" + d.getButton(w).getText() + "]";
			}
		}
		// A dialog left open is not repeated; going from a dialog to none prints "dialog closed".
		if (!dialog.equals(_dialog)) s.append(dialog.isEmpty() ? "\n  dialog closed" : dialog);
		_dialog = dialog;
		List<Notification> now = notifications();
		for (Notification n : now) if (!_notes.contains(n)) s.append("\n  notification posted \"" + n.tickerText + "\"");
		for (Notification n : _notes) if (!now.contains(n)) s.append("\n  notification removed \"" + n.tickerText + "\"");
		_notes = new ArrayList<Notification>(now);
		// Drains every recorded activity start; for a chooser the wrapped intent in EXTRA_INTENT
		// is shown in its place.
		for (Intent i; (i = shadowOf(_app).getNextStartedActivity()) != null; ) {
			Intent in = i.getParcelableExtra(Intent.EXTRA_INTENT);
			if (in != null) i = in;
			s.append("\n  activity " + i.getAction() + (i.getData() != null ? " " + i.getData() : "")
					+ (i.getStringExtra(Intent.EXTRA_TEXT) != null ? " text \"" + i.getStringExtra(Intent.EXTRA_TEXT) + "\"" : "")
					+ (i.getParcelableExtra(Intent.EXTRA_STREAM) != null ? " stream " + i.getParcelableExtra(Intent.EXTRA_STREAM) : ""));
		}
		String sounds = sounds();
		if (!sounds.isEmpty()) s.append("\n  sound" + sounds);
		System.out.println(s);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) _app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Names of the raw clips played since the last call, read from the SoundPools of Sound's clips. */
	private String sounds() throws Exception {
		Field f = Sound.class.getDeclaredField("_sound");
		f.setAccessible(true);
		SparseArray<?> clips = (SparseArray<?>) f.get(Sound.instance());
		String out = "";
		for (int n = 0; n < clips.size(); n++) {
			// The key is the raw resource id, and cnt sums the playbacks of that id over every
			// SoundPool field of the clip.
			int id = clips.keyAt(n), cnt = 0;
			Object clip = clips.valueAt(n);
			for (Field p : clip.getClass().getDeclaredFields()) {
				if (p.getType() != SoundPool.class) continue;
				p.setAccessible(true);
				SoundPool pool = (SoundPool) p.get(clip);
				if (pool != null) cnt += shadowOf(pool).getResourcePlaybacks(id).size();
			}
			// Storing the new total means the next call reports only later plays; a clip is named
			// once however many times it played.
			Integer was = _played.put(id, cnt);
			if (cnt > (was == null ? 0 : was)) out += " " + _app.getResources().getResourceEntryName(id);
		}
		return out;
	}
}
