/*
 * Runs ScreenShot's flow in order: request a capture, give it a View on a frame so it captures,
 * then share text with the image. It checks the chooser and send intents this starts.
 */
package lib.system.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {
	
	@Test
	public void shareCarriesTextAndCapturedImage() {
		Application app = RuntimeEnvironment.getApplication();
		// takeScreenShot only requests a capture; it is taken on the next frame call, after which
		// chkEndScreenShot is true.
		ScreenShot.takeScreenShot();
		ScreenShot.frame(new View(app));
		assertTrue(ScreenShot.chkEndScreenShot());
		ScreenShot.doTweetWithScreenShot(app, "Shipped");
		assertTrue(ScreenShot.chkEndTweet());
		// The chooser wraps an ACTION_SEND with the text, a PNG type and the image Uri in
		// EXTRA_STREAM.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Shipped", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/png", send.getType());
		Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The Uri's path must name a non-empty file, showing the capture was written.
		assertTrue(new File(png.getPath()).length() > 0);
		// The static screenshot state is reset so later tests start with no pending capture.
		ScreenShot.resetScreenShot();
	}
}
