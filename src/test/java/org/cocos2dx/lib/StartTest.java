/*
 * Covers the activity's startup layout and its simpler static calls from native. These include the
 * view stack, the install check, back and text keys, pause, web links, toasts, native-driven
 * dialogs, and device helpers such as vibration and system UI flags. Native calls and
 * NativeGame.state are reset before each build, so each test sees only its own effects.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import banpick.games.jewelhexa.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import robohost.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		NativeGame.calls.clear();
		NativeGame.state = 0;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsWithGameViewAdsAndInstallState() {
		// The root layout stacks, in order, the text field, the GL surface, the banner's container
		// and the rectangle's container. The banner starts visible and the rectangle hidden.
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(content.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		View banner = ((ViewGroup) content.getChildAt(2)).getChildAt(0);
		View rectangle = ((ViewGroup) content.getChildAt(3)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, rectangle.getVisibility());
		// Here InstallCheck echoes 1 and 0. deviceCalls shows InstallCheck(0) returning 1 once a
		// sibling launcher is installed.
		assertEquals(1, Cocos2dxActivity.InstallCheck(1));
		assertEquals(0, Cocos2dxActivity.InstallCheck(0));
		assertEquals(0, Cocos2dxActivity.ReadyGoogle());
	}

	@Test
	public void backKeyGoesToNativeAndPauseTellsIt() {
		// The back key is consumed and forwarded to native as BackKey().
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Cocos2dxEditText field = (Cocos2dxEditText) content.getChildAt(0);
		field.requestFocus();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertEquals("a", field.getText().toString());
		controller.pause();
		// Pause adds setpause() after BackKey(). Typing into the field produced no native call.
		assertEquals("[BackKey(), setpause()]", NativeGame.calls.toString());
	}

	@Test
	public void opensWebPages() {
		Cocos2dxActivity.OpenWeb("http://localhost/a".getBytes());
		Cocos2dxActivity.OpenSite("http://localhost/b".getBytes());
		// Started activities are popped newest first, so OpenSite's Intent comes out before
		// OpenWeb's.
		Intent site = shadowOf(activity).getNextStartedActivity();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://localhost/a", web.getDataString());
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://localhost/b", site.getDataString());
	}

	@Test
	public void toastOnlyBelowState4() {
		Cocos2dxActivity.ShowToast("Hi".getBytes());
		idle();
		assertEquals("Hi", ShadowToast.getTextOfLatestToast());
		NativeGame.state = 4;
		Cocos2dxActivity.ShowToast("Later".getBytes());
		idle();
		// At state 4 the toast is suppressed, so the count stays at the first toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void dialogAnswersGoToNative() {
		Cocos2dxActivity.CreateDialog(7, "Title".getBytes(), "Buy?".getBytes());
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Buy?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Cocos2dxActivity.CreateDialog(7, "Title".getBytes(), "Buy?".getBytes());
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Each answer goes to native with the dialog's id: 1 for the positive button and 0 for the
		// negative.
		assertTrue(NativeGame.calls.contains("DialogMess(7, 1)"));
		assertTrue(NativeGame.calls.contains("DialogMess(7, 0)"));
	}

	@Test
	public void deviceCalls() {
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(0);
		Cocos2dxActivity.endinput();
		idle();
		// The flags are cleared first, so bit 0x1000, the immersive-sticky flag, can only have
		// been set by endinput.
		assertEquals(0x1000, decor.getSystemUiVisibility() & 0x1000);
		Cocos2dxActivity.vibrate();
		// vibrate runs the vibrator for 200 milliseconds.
		assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Both device identifiers come back as the bytes of "NULL".
		assertEquals("NULL", new String(Cocos2dxActivity.PhoneInfo()));
		assertEquals("NULL", new String(Cocos2dxActivity.gcmID()));
		Cocos2dxActivity.sendFrame(30);
		// sendFrame(30) leaves the static m_frame at 10.
		assertEquals(10, Cocos2dxActivity.m_frame);

		// Registers a launcher activity in the sibling package banpick.games.blockT. A newly built
		// activity then reports it: InstallCheck(0) returns 1 instead of the 0 seen at startup.
		ComponentName sibling = new ComponentName("banpick.games.blockT", "banpick.games.blockT.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sibling);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sibling, launcher);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, Cocos2dxActivity.InstallCheck(0));
	}
}
