/*
 * Checks the ad views that the activity adds to its static frame layout. SetAdMob modes switch
 * between a banner and a rectangle and drive a full-screen ad, and ExitGame can wait for that ad
 * to be closed before finishing. Native calls are cleared after setup, so each test asserts only
 * its own calls.
 */
package org.cocos2dx.lib;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import banpick.games.jewelhexa.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import robohost.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Before
	public void start() {
		// g_endGame is static and would carry over from earlier tests, so it is reset before the
		// activity is built.
		Cocos2dxActivity.g_endGame = false;
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		NativeGame.calls.clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * fromEnd counts back from the frame layout's last child: 1 is the rectangle's container and 2
	 * the banner's. Each ad view is the first child of its container.
	 */
	static View ad(int fromEnd) {
		ViewGroup f = Cocos2dxActivity.framelayout;
		return ((ViewGroup) f.getChildAt(f.getChildCount() - fromEnd)).getChildAt(0);
	}

	static void set(int mode) {
		Cocos2dxActivity.SetAdMob(mode);
		idle();
	}

	/**
	 * The full ad is expected as the latest alert dialog, and it must be showing. Clicking its
	 * positive button closes it.
	 */
	static void closeAd() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void bannersSwitchAndFullAdReloadsWhenClosed() {
		View banner = ad(2), rect = ad(1);
		set(1);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.VISIBLE, rect.getVisibility());
		set(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, rect.getVisibility());
		set(7);
		assertEquals(View.GONE, rect.getVisibility());
		set(4);
		set(2);
		set(4);
		closeAd();
		set(4);
		// Across all these mode changes native gets only three calls. The last SetLoadBanner(1)
		// follows closing the ad and setting mode 4 again.
		assertEquals(asList("SetLoadBanner(1)", "SetLoadBanner(0)", "SetLoadBanner(1)"), NativeGame.calls);
	}

	@Test
	public void exitFinishesAfterTheAd() {
		// ExitGame(0) finishes at once, even before any idle. ExitGame(1) shows the ad first and
		// sends nativeNotifyFinish only after the ad is closed.
		Cocos2dxActivity.ExitGame(0);
		assertEquals(asList("nativeNotifyFinish()"), NativeGame.calls);
		NativeGame.calls.clear();
		Cocos2dxActivity.ExitGame(1);
		idle();
		assertEquals(asList(), NativeGame.calls);
		closeAd();
		assertEquals(asList("nativeNotifyFinish()"), NativeGame.calls);
		NativeGame.calls.clear();
		set(2);
		// The ad on screen leaves none loaded: exit finishes at once.
		Cocos2dxActivity.ExitGame(1);
		idle();
		assertEquals(asList("nativeNotifyFinish()"), NativeGame.calls);
	}
}
