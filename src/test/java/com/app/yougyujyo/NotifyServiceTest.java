/*
 * Checks Common's save and load of UsiParam records, and the single notification NotifyService
 * posts from a herd saved by calf(). notice() starts the service and polls for its notification
 * because it arrives asynchronously, then destroys the service in a finally block even when an
 * assert fails. The two notice tests differ only in whether the calf's birth is pushed past its
 * calf minutes and in its _onaka.
 */
package com.app.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatachara;

import lib.system.entry.UtilWithConext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Saving the herd and history, and the reminders the service posts from the saved herd. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

	final Application app = RuntimeEnvironment.getApplication();

	@Test public void heroAndHistoryRoundTrip() throws Exception {
		Common.load(app);
		// Every public field of both records gets a distinct value: ints count up from 1, and
		// longs are 2^40 plus the counter, beyond int range, so a long stored as an int or two
		// swapped fields shows up as a mismatch.
		UsiParam[] in = { Common.usi()[2].usiparam(), Common.rireki()[59] };
		long v = 1;
		for (UsiParam p : in)
			for (Field f : UsiParam.class.getFields())
				if (f.getType() == int.class) f.setInt(p, (int) v++); else f.setLong(p, (1L << 40) + v++);
		// want is built from in before saving; in is then reset and reloaded, and each field must
		// equal want again.
		UsiParam[] want = { new UsiParam(in[0]), new UsiParam(in[1]) };
		Common.save(app);
		in[0].reset();
		in[1].reset();
		Common.load(app);
		for (int i = 0; i < 2; i++)
			for (Field f : UsiParam.class.getFields())
				assertEquals(f.getName(), f.get(want[i]), f.get(in[i]));
	}

	@Test public void postsHungerForHungryHerd() throws Exception {
		calf(false, 0);
		assertEquals("Moooo! Hungry Alert! Feed me!", notice());
	}

	@Test public void postsCalfGrowth() throws Exception {
		UsiHero h = calf(true, 5);
		// The calf was saved before this call, so this updateGrowth only works out the grown form
		// locally to build the expected notice text.
		h.updateGrowth(new ScriptDatachara(), System.currentTimeMillis(), null);
		String name = new ScriptDatachara().search(h.usiparam()._growthID).name;
		assertEquals("Calves became " + name, notice());
	}

	// Saves a baby-1 calf in slot 0, born now or just past its calf minutes.
	UsiHero calf(boolean grown, int onaka) {
		UtilWithConext.setStaticContext(app);
		ScriptDatachara chara = new ScriptDatachara();
		UsiHero h = new UsiHero();
		UsiParam p = h.usiparam();
		long now = System.currentTimeMillis();
		// Uses the last chara row with baby 1 and condition 0; grown moves birth back by that
		// row's min plus one minutes, so min 30 means born 31 minutes ago.
		for (int i = 0; i < chara.size(); i++)
			if (chara.get(i).baby == 1 && chara.get(i).condition == 0) {
				p._growthID = chara.get(i).id;
				p._liveTime = now - (grown ? chara.get(i).min + 1 : 0) * 60000L;
			}
		p._babyID = 1;
		p._onaka = onaka;
		p._onakaTime = p._unchiTime = p._byoukiTime = now;
		h.save(app, 0);
		return h;
	}

	String notice() throws Exception {
		ServiceController<NotifyService> s = Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// Polls every 50 ms up to 100 times, about 5 s.
			for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) Thread.sleep(50);
			List<Notification> all = shadowOf(nm).getAllNotifications();
			// Exactly one notification may be posted.
			assertEquals(1, all.size());
			return all.get(0).tickerText.toString();
		} finally {
			s.destroy();
		}
	}
}
