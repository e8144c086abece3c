/*
 * Checks Google sign-in through the activity. It covers the chooser started with request code
 * 9001, what native is told on success, and signing in again when the activity resumes. It also
 * covers the cancelled sign-in, whose toast depends on the static NativeGame.state value.
 */
package org.cocos2dx.lib;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import banpick.games.jewelhexa.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import robohost.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	ActivityController<MainActivity> c;

	@Before
	public void start() {
		// NativeGame.state is static and decides whether toasts show, so it is reset before each
		// build.
		NativeGame.state = 0;
		c = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		NativeGame.calls.clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void answer(int code, Intent data) {
		Cocos2dxActivity.googleConnect();
		idle();
		IntentForResult r = shadowOf(c.get()).getNextStartedActivityForResult();
		assertEquals(9001, r.requestCode);
		shadowOf(c.get()).receiveResult(r.intent, code, data);
		idle();
	}

	@Test
	public void signInSendsPlayerAndResumeSignsInSilently() {
		answer(Activity.RESULT_OK, new Intent().putExtra("account", "Ann"));
		String id = GoogleSignIn.getLastSignedInAccount(c.get()).getId();
		// Native gets the account's id and name in one call, and ReadyGoogle then reports 1.
		assertEquals(asList("SendGooglInfo(" + id + ", Ann)"), NativeGame.calls);
		assertEquals(1, Cocos2dxActivity.ReadyGoogle());
		NativeGame.calls.clear();
		// Pausing tells native setpause(). Resuming signs in again without the chooser and sends
		// the same player info.
		c.pause().resume();
		idle();
		assertEquals(asList("setpause()", "SendGooglInfo(" + id + ", Ann)"), NativeGame.calls);
		assertEquals(1, Cocos2dxActivity.ReadyGoogle());
	}

	@Test
	public void cancelledSignInToastsUnlessStateIsFourOrMore() {
		answer(Activity.RESULT_OK, new Intent().putExtra("account", "Bo"));
		NativeGame.state = 4;
		// At state 4 a cancelled sign-in shows no toast, but ReadyGoogle still drops to 0.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(0, Cocos2dxActivity.ReadyGoogle());
		NativeGame.state = 0;
		answer(Activity.RESULT_CANCELED, null);
		// Below state 4 the toast carries the status 12501, the Play services code for a cancelled
		// sign-in.
		assertEquals("SIGN_IN_ERROR->12501", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Cocos2dxActivity.ReadyGoogle());
	}
}
