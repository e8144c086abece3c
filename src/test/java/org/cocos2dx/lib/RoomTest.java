/*
 * Pairs the activity with a second signed-in player, Bob, through the real-time multiplayer
 * client. Tests then check nick and picture exchange, packets in both directions, and what happens
 * when either side leaves. GamesTest's start, idle and calls helpers are reused, so native calls
 * are cleared after each sign-in and compared in order.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.lib.GamesTest.calls;
import static org.cocos2dx.lib.GamesTest.idle;
import static org.cocos2dx.lib.GamesTest.start;

import android.graphics.Color;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import robohost.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
	/**
	 * Everything Bob's side observes, in order: message payloads as text, "sent" for each
	 * confirmed send, and "peer left" events.
	 */
	private final List<String> got = new ArrayList<>();
	private RealTimeMultiplayerClient bob;
	private RoomConfig config;
	private Room room;

	/** The other device: Bob starts a quick game as the activity does; the callbacks run at idle(). */
	private void opponent(Cocos2dxActivity a, Uri photo) {
		bob = Games.getRealTimeMultiplayerClient(a, new GoogleSignInAccount("Bob", photo));
		config = RoomConfig.builder(new RoomUpdateCallback() {
			public void onRoomConnected(int code, Room r) {
				room = r;
			}
		}).setOnMessageReceivedListener(m -> got.add(new String(m.getMessageData())))
				.setRoomStatusUpdateCallback(new RoomStatusUpdateCallback() {
					public void onPeerLeft(Room r, List<String> ids) {
						got.add("peer left");
					}
				}).setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build();
		bob.create(config);
	}

	@Test
	public void pairsWithOpponent() throws Exception {
		Cocos2dxActivity a = start("Ann", null);
		Cocos2dxActivity.CreateRoom();
		idle();
		opponent(a, Uri.fromFile(GamesTest.png(Color.BLUE)));
		idle();
		// Once Bob joins, native gets the player's own nick first and then the opponent's.
		calls("SendEnterUserNick(Ann)", "SendEnterOppNick(Bob)");
		// Bob's photo URI is saved as pic_opp.png.
		assertTrue(a.getFileStreamPath("pic_opp.png").exists());
	}

	@Test
	public void carriesPacketsBothWays() throws Exception {
		Cocos2dxActivity a = start("Ann", null);
		// A packet sent before any room exists is not delivered, and Bob's list never contains
		// "early".
		Cocos2dxActivity.SendPacket("early".getBytes());
		Cocos2dxActivity.CreateRoom();
		idle();
		opponent(a, null);
		idle();
		Cocos2dxActivity.SendPacket("move 3 4".getBytes());
		idle();
		// Bob addresses Ann by the activity's participant id mMyId. Ann's side hands the payload
		// to native as RecvPacket.
		bob.sendReliableMessage("hi".getBytes(), room.getRoomId(), a.mMyId, (status, token, to) -> got.add("sent"));
		idle();
		assertEquals(List.of("move 3 4", "sent"), got);
		calls("SendEnterUserNick(Ann)", "SendEnterOppNick(Bob)", "RecvPacket(hi)");
	}

	@Test
	public void leavesWhenEitherSideLeaves() throws Exception {
		Cocos2dxActivity a = start("Ann", null);
		Cocos2dxActivity.CreateRoom();
		idle();
		opponent(a, null);
		idle();
		NativeGame.calls.clear();
		// Bob leaving makes native get DisconnectOppsite(), and the activity's room id is cleared.
		bob.leave(config, room.getRoomId());
		idle();
		calls("DisconnectOppsite()");
		assertNull(a.mRoomId);
		Cocos2dxActivity.CreateRoom();
		idle();
		opponent(a, null);
		idle();
		// Leaving from Ann's side reaches Bob as a single peer-left event, and the room id is
		// cleared here too.
		Cocos2dxActivity.Disconnect();
		idle();
		assertEquals(List.of("peer left"), got);
		assertNull(a.mRoomId);
	}

	@Test
	public void opponentLeavingAsTheRoomConnects() throws Exception {
		Cocos2dxActivity a = start("Ann", null);
		Cocos2dxActivity.CreateRoom();
		idle();
		opponent(a, null);
		// Bob leaves before the looper runs, so the connect and the leave land in the same idle.
		// Native then gets the own nick and DisconnectOppsite(), but never SendEnterOppNick.
		bob.leave(config, a.mRoomId);
		idle();
		calls("SendEnterUserNick(Ann)", "DisconnectOppsite()");
	}
}
