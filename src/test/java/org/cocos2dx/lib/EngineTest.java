/*
 * Exercises engine services of the game activity: its alert and text-input dialogs, running work
 * on the GL thread, and the shared list of activity-result listeners kept by Cocos2dxHelper. Each
 * test builds a fresh MainActivity.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import banpick.games.jewelhexa.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void showsEngineDialogs() {
		activity.showDialog("Notice", "Saved");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Notice", shadowOf(dialog).getTitle().toString());
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());

		// The last argument, 8, caps the field: setting "Annabelle Lee" keeps only its first 8
		// characters, "Annabell".
		activity.showEditTextDialog("Name", "Ann", 0, 0, 0, 8);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Name", shadowOf(dialog).getTitle().toString());
		EditText field = (EditText) shadowOf(dialog).getView();
		assertEquals("Ann", field.getText().toString());
		field.setText("Annabelle Lee");
		assertEquals("Annabell", field.getText().toString());
	}

	@Test
	public void runsOnGLThread() throws InterruptedException {
		final Thread[] ran = new Thread[1];
		final CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(new Runnable() {
			public void run() {
				ran[0] = Thread.currentThread();
				done.countDown();
			}
		});
		// The runnable runs on a thread other than the main looper's, so the test waits on a latch
		// with a timeout instead of idling the looper.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
	}

	@Test
	public void engineListenersSeeEveryResult() {
		final List<Integer> seen = new ArrayList<>();
		// Returns false so it does not claim the result, and records every request code it is
		// handed.
		PreferenceManager.OnActivityResultListener listener = new PreferenceManager.OnActivityResultListener() {
			public boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
				seen.add(requestCode);
				return false;
			}
		};
		Cocos2dxHelper.getOnActivityResultListeners().add(listener);
		// 5001 and 9001 are the request codes the activity uses for the leaderboard and sign-in
		// screens. The engine listener still sees both, in order.
		shadowOf(activity).callOnActivityResult(5001, 0, null);
		shadowOf(activity).callOnActivityResult(9001, 0, null);
		// The listener list is static and shared, so the listener is removed again to keep it out
		// of later tests.
		Cocos2dxHelper.getOnActivityResultListeners().remove(listener);
		assertEquals("[5001, 9001]", seen.toString());
	}
}
