/*
 * Boots __Game under Robolectric and checks the path through the splash, every scene's images, ad
 * visibility per scene, the ending frame's page after pause, and the review prompt with BACK.
 * start() sets up the activity and advances the main looper 5 s before returning the game's view,
 * which must then show Scene01Game. Scenes are switched by setting _changeScene on the current
 * scene and idling 500 ms so GameSystem makes the new one current.
 */
package com.app.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene03Shop;
import jp.brironor.scene.Scene04Syukka;
import jp.brironor.scene.Scene04SyukkaRireki;
import jp.brironor.scene.Scene05ZukanFood;
import jp.brironor.scene.Scene05ZukanFriend;
import jp.brironor.scene.Scene06Help;
import lib.system.ad.ViewEndingFrame;
import lib.system.entry.GameSystem;
import lib.system.view.Iscene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** __Game: start through the splash, every screen's images, ads per screen, review prompt, BACK. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	private final ActivityController<__Game> _ctl = Robolectric.buildActivity(__Game.class);

	private GameSystem start() {
		__Game game = _ctl.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return (GameSystem) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test public void startsThroughSplashToRanch() {
		assertEquals(Scene01Game.class, start().current().getClass());
	}

	@Test public void everySceneFindsItsImages() {
		GameSystem system = start();
		// Each scene is then made current in turn, and any log under the TextureManager tag fails
		// the test as an image not found.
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

	@Test public void screensShowAndHideAds() {
		GameSystem system = start();
		// Child 1 of GameSystem holds the ad views: on the start scene its child 3 shows while
		// children 1 and 2 are gone, and the history scene shows 1 and 2.
		ViewGroup ad = (ViewGroup) system.getChildAt(1);
		assertEquals(View.VISIBLE, ad.getChildAt(3).getVisibility());
		assertEquals(View.GONE, ad.getChildAt(1).getVisibility());
		assertEquals(View.GONE, ad.getChildAt(2).getVisibility());
		system.current()._changeScene = new Scene04SyukkaRireki(-1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, ad.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, ad.getChildAt(2).getVisibility());
	}

	@Test public void endingFrameShowsItsPageAgainAfterPause() {
		__Game game = _ctl.setup().get();
		// about:blank loads nothing; the page's child must be attached after pause and resume and
		// detached by destroy.
		ViewEndingFrame ending = new ViewEndingFrame(game, "about:blank");
		ViewGroup page = (ViewGroup) ending.getChildAt(0);
		ending.pause();
		ending.resume(game);
		assertEquals(1, page.getChildCount());
		ending.destroy();
		assertEquals(0, page.getChildCount());
	}

	@Test public void reviewPromptFromThirdResumeAndBackSwallowed() {
		__Game game = _ctl.setup().get();
		// setup() already resumed once, so the two cycles are the second and third resumes; no
		// prompt may exist after the first and one must after the second.
		for (int i = 0; i < 2; i++) {
			_ctl.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i == 1, ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		// The positive button must start a view intent whose data ends in ?id= plus the package
		// name and must clear _can_ask.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("?id=" + game.getPackageName()));
		assertFalse(_PlayerData.instance()._can_ask);
		// BACK on the ranch must not finish the activity.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
	}
}
