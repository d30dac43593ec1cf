package com.app.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import jp.brironor.scene.Scene01Game;
import lib.system.entry.GameSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game starts through the splash to the ranch. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test public void startsThroughSplashToRanch() {
		__Game game = Robolectric.buildActivity(__Game.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		GameSystem system = (GameSystem) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Scene01Game.class, system.current().getClass());
	}
}
