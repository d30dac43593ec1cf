/*
 * Checks that Sound plays nothing while _PlayerData's _master_vol is 0: AudioMusicClip's static
 * _pool is read by reflection so its Robolectric shadow can report which raw resources were
 * played, first at volume 100 and then at 0.
 */
package com.app.yougyujyo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;

import lib.system.audio.AudioMusicClip;
import lib.system.entry.UtilWithConext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import us.talrolor.yougyujyo.R;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	
	@Test
	public void volumeZeroMutes() throws Exception {
		UtilWithConext.setStaticContext(RuntimeEnvironment.getApplication());
		Sound.init();
		Field f = AudioMusicClip.class.getDeclaredField("_pool");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool)f.get(null));
		
		_PlayerData.instance()._master_vol = 100;
		Sound.instance().play(R.raw.se_btn, false);
		assertTrue(pool.wasResourcePlayed(R.raw.se_btn));
		
		// Clearing the record means the second check sees only the play at volume 0.
		pool.clearPlayed();
		_PlayerData.instance()._master_vol = 0;
		Sound.instance().play(R.raw.se_btn, false);
		assertFalse(pool.wasResourcePlayed(R.raw.se_btn));
		Sound.deinit();
	}
}
