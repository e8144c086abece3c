/*
 * Tests the activity's Play Games features: saves, leaderboards, achievements, and the signed-in
 * player's picture and nick. The start helper rebuilds the activity and, given a name, signs in by
 * answering the account chooser with that account and an optional photo URI, then clears native
 * calls. The calls helper compares the recorded native calls and clears them. Each assert
 * therefore covers only the steps since the last one, and RoomTest reuses these helpers.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import banpick.games.jewelhexa.MainActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import robohost.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	/** A fresh activity, signed in through the account chooser as name (null: nobody). */
	static Cocos2dxActivity start(String name, File photo) throws Exception {
		// Both flags are static and outlive an activity, so every start resets them to false.
		Cocos2dxActivity.bLoadUserInfo = Cocos2dxActivity.isSendNick = false;
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (name != null) {
			Cocos2dxActivity.googleConnect();
			idle();
			Intent answer = new Intent().putExtra("account", name);
			if (photo != null) {
				answer.putExtra("photo", Uri.fromFile(photo).toString());
			}
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, answer);
		}
		idle();
		NativeGame.calls.clear();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void calls(String... expected) {
		assertEquals(Arrays.asList(expected), NativeGame.calls);
		NativeGame.calls.clear();
	}

	/**
	 * Writes a 4x4 PNG of one colour, so any pixel read back identifies the picture.
	 */
	static File png(int color) throws Exception {
		File file = File.createTempFile("pic", ".png");
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		return file;
	}

	@Test
	public void savesAndLoadsPerPlayer() throws Exception {
		start(null, null);
		// Signed out, SaveGoogle returns 0, and both calls report code 3, with ERROR as the loaded
		// data.
		assertEquals(0, Cocos2dxActivity.SaveGoogle("slot1".getBytes(), "x".getBytes()));
		Cocos2dxActivity.LoadGoogle("slot1".getBytes());
		calls("SendSaveResult(3)", "SendLoadResult(3, ERROR)");
		start("Sam", null);
		// Signed in, the save returns 1, and loading the same slot gives back its exact bytes.
		assertEquals(1, Cocos2dxActivity.SaveGoogle("slot1".getBytes(), "level=3;gold=120".getBytes()));
		idle();
		Cocos2dxActivity.LoadGoogle("slot1".getBytes());
		idle();
		calls("SendSaveResult(1)", "SendLoadResult(1, level=3;gold=120)");
		start("Tom", null);
		Cocos2dxActivity.LoadGoogle("slot1".getBytes());
		idle();
		// Another player loading the same slot gets code 1 with empty data, so saves are kept per
		// player.
		calls("SendLoadResult(1, )");
	}

	@Test
	public void ranksEachPlayersBestScore() throws Exception {
		start(null, null);
		Cocos2dxActivity.SendUpdateLeaderBoard(0, 1500);
		idle();
		// Signed out, a leaderboard update only shows the "Connot connect" toast.
		assertEquals("Connot connect", ShadowToast.getTextOfLatestToast());
		Cocos2dxActivity a = start("Lee", null);
		Cocos2dxActivity.SendUpdateLeaderBoard(0, 1500);
		idle();
		Cocos2dxActivity.SendUpdateLeaderBoard(0, 900);
		Cocos2dxActivity.SendUpdateLeaderBoard(1, 700);
		Cocos2dxActivity.SendGetRank(0);
		idle();
		// Board 0 keeps 1500 because the later 900 is lower. Each entry reads board;score;third
		// field;.
		calls("SendRankInfo(0;1500;1;)", "SendRankInfo(1;700;1;)");
		Games.getLeaderboardsClient(a, new GoogleSignInAccount("Max", null)).submitScore(a.leaderboardID_SINGLE, 2000);
		Cocos2dxActivity.SendGetRank(0);
		Cocos2dxActivity.SendShowLeaderBoard();
		idle();
		// Once another player, Max, submits 2000 to board 0, its third field moves from 1 to 2.
		// Board 1 is unchanged.
		calls("SendRankInfo(0;1500;2;)", "SendRankInfo(1;700;1;)");
		// Showing the leaderboard starts an activity for result with request code 5001.
		assertEquals(5001, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void unlocksAndIncrementsAchievements() throws Exception {
		start(null, null);
		Cocos2dxActivity.SendShowAchievement();
		idle();
		assertEquals("Connot connect", ShadowToast.getTextOfLatestToast());
		Cocos2dxActivity a = start("Ada", null);
		Cocos2dxActivity.SendUpdateAchieve(3, 0);
		Cocos2dxActivity.SendUpdateAchieve(3, 5);
		Cocos2dxActivity.SendUpdateAchieve(30, 0);
		Cocos2dxActivity.SendShowAchievement();
		idle();
		// As observed: SendUpdateAchieve(3, 0) gives UploadAchieve(3), (3, 5) gives a
		// GetProcState() call, and (30, 0) gives UploadAchieve(1030).
		calls("UploadAchieve(3)", "GetProcState()", "UploadAchieve(1030)");
		assertEquals("Connot connect", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		// A second "Connot connect" toast appears during the signed-in steps, yet the achievements
		// screen still starts with request code 5002.
		assertEquals(5002, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void writesOwnPictureOnceAndSendsNickOnce() throws Exception {
		Cocos2dxActivity a = start("Pia", png(Color.RED));
		File pic = a.getFileStreamPath("pic_my.png");
		Cocos2dxActivity.LoadUserInfo();
		idle();
		// The first LoadUserInfo copies the photo URI's image into pic_my.png in the app's files
		// directory.
		assertEquals(Color.RED, BitmapFactory.decodeFile(pic.getPath()).getPixel(1, 1));
		pic.delete();
		Cocos2dxActivity.LoadUserInfo();
		idle();
		// After the file is deleted, a second LoadUserInfo writes nothing, so the picture is
		// written once per start.
		assertFalse(pic.exists());
		// GetUserNickName returns 1 the first time and 0 after that, and native receives
		// SendEnterUserNick only once.
		assertEquals(1, Cocos2dxActivity.GetUserNickName());
		assertEquals(0, Cocos2dxActivity.GetUserNickName());
		calls("SendEnterUserNick(Pia)");
	}
}
