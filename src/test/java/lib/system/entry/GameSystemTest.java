/*
 * Checks the order of scene lifecycle calls when GameSystem switches scenes, using a stub Scene
 * that logs each call to a shared StringBuilder and requests the switch on its update.
 */
package lib.system.entry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.view.Iscene;

@RunWith(RobolectricTestRunner.class)
public class GameSystemTest {

	private final StringBuilder _log = new StringBuilder();

	private class Scene extends Iscene {
		final String n;
		Iscene next;
		Scene(String n) { this.n = n; }
		@Override public void scene_boot(FunctionalView v, RenderHelper r) { _log.append(n + "boot "); }
		/**
		 * Every update sets _changeScene to next; the second scene's next is null, and the test
		 * expects it to stay current.
		 */
		@Override public void scene_update(FunctionalView v, RenderHelper r, long now) { _changeScene = next; }
		@Override public void scene_destroy() { _log.append(n + "destroy "); }
		/**
		 * Logs whether the context is an Activity, and the expected log requires true for both
		 * scenes.
		 */
		@Override public void scene_resume(Context c) { _log.append(n + "resume" + (c instanceof Activity) + " "); }
	}

	@Test public void switchDestroysBootsThenResumes() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Scene first = new Scene("a"), second = new Scene("b");
		first.next = second;
		GameSystem g = new GameSystem(a, null, first, null);
		g.resume();
		// 50 ms of main-looper time must be enough to boot a, update it once and switch to b.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The old scene is destroyed before the new one boots, and each scene is resumed right
		// after its own boot.
		assertEquals("aboot aresumetrue adestroy bboot bresumetrue ", _log.toString());
		assertSame(second, g.current());
	}
}
