package com.app.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene03Shop;
import jp.brironor.scene.Scene04Syukka;
import jp.brironor.scene.Scene04SyukkaRireki;
import jp.brironor.scene.Scene05ZukanFood;
import jp.brironor.scene.Scene05ZukanFriend;
import jp.brironor.scene.Scene06Help;
import lib.system.entry.GameSystem;
import lib.system.view.Iscene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game starts through the splash to the ranch, and every screen finds all its images. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	private GameSystem start() {
		__Game game = Robolectric.buildActivity(__Game.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return (GameSystem) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test public void startsThroughSplashToRanch() {
		assertEquals(Scene01Game.class, start().current().getClass());
	}

	@Test public void everySceneFindsItsImages() {
		GameSystem system = start();
		_PlayerData.instance()._item[1] = 1;
		Iscene[] scenes = {new Scene01Game(), new Scene04Syukka(-1), new Scene04SyukkaRireki(-1),
				new Scene05ZukanFriend(), new Scene05ZukanFood(), new Scene06Help(), new Scene03Shop()};
		for (Iscene s : scenes) {
			system.current()._changeScene = s;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(s, system.current());
		}
		assertTrue(ShadowLog.getLogsForTag("TextureManager").isEmpty());
	}
}
