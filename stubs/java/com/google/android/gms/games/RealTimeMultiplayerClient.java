/*
 * Stand-in for Google Play services' RealTimeMultiplayerClient and the games server behind it:
 * pairs the players of this process in rooms by their auto-match criteria and carries their
 * messages. Every callback runs on the main thread after the call that caused it returns.
 */
package com.google.android.gms.games;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealTimeMultiplayerClient {
	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	private static final int OK = GamesCallbackStatusCodes.OK;
	/** Rooms by id; the room still waiting for players, by criteria; each participant's config. */
	private static final Map<String, Room> rooms = new HashMap<>();
	private static final Map<String, Room> waiting = new HashMap<>();
	private static final Map<String, RoomConfig> configs = new HashMap<>();
	private static int lastId;
	private final Player player;

	RealTimeMultiplayerClient(Player player) {
		this.player = player;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * Joins the room waiting for players with the same criteria (a new one if none, or only this
	 * player, waits). Once it holds 1 + max players, it starts: all in it are connected.
	 */
	public void create(RoomConfig config) {
		Bundle criteria = config.getAutoMatchCriteria();
		int max = criteria.getInt("max");
		// Equal masks are needed to match here, whereas Play services pairs players whose masks
		// share no bit.
		String key = criteria.getInt("min") + "/" + max + "/" + criteria.getLong("mask");
		Room room = waiting.get(key);
		if (room == null || room.getParticipantId(player.getPlayerId()) != null) {
			room = new Room("room-" + ++lastId);
			rooms.put(room.getRoomId(), room);
			waiting.put(key, room);
		}
		Participant joiner = new Participant("p-" + ++lastId, player);
		configs.put(joiner.getParticipantId(), config);
		room.getParticipants().add(joiner);
		Room r = room;
		post(() -> config.getRoomUpdateCallback().onRoomCreated(OK, r));
		if (r.getParticipants().size() < 1 + max) {
			return;
		}
		waiting.remove(key);
		for (Participant p : r.getParticipants()) {
			RoomConfig c = configs.get(p.getParticipantId());
			if (p != joiner) {
				post(() -> c.getRoomStatusUpdateCallback().onPeerJoined(r, List.of(joiner.getParticipantId())));
			}
			post(() -> {
				c.getRoomStatusUpdateCallback().onConnectedToRoom(r);
				c.getRoomUpdateCallback().onRoomConnected(OK, r);
			});
		}
	}

	/** The leaver hears onLeftRoom, the others in the room onPeerLeft; fails when not in the room. */
	public Task<Void> leave(RoomConfig config, String roomId) {
		Room room = rooms.get(roomId);
		String id = room == null ? null : room.getParticipantId(player.getPlayerId());
		if (id == null) {
			return Task.forException(new Exception("Not in room " + roomId));
		}
		room.getParticipants().removeIf(p -> p.getParticipantId().equals(id));
		configs.remove(id);
		if (room.getParticipants().isEmpty()) {
			rooms.remove(roomId);
			waiting.values().remove(room);
		}
		post(() -> config.getRoomUpdateCallback().onLeftRoom(OK, roomId));
		for (Participant p : room.getParticipants()) {
			RoomConfig c = configs.get(p.getParticipantId());
			post(() -> c.getRoomStatusUpdateCallback().onPeerLeft(room, List.of(id)));
		}
		return Task.forResult(null);
	}

	/** Delivers the data to the recipient; the Task holds the message's token. */
	public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId,
			ReliableMessageSentCallback callback) {
		Room room = rooms.get(roomId);
		RoomConfig to = configs.get(recipientParticipantId);
		if (room == null || to == null) {
			return Task.forException(new Exception("No participant " + recipientParticipantId + " in room " + roomId));
		}
		int token = ++lastId;
		RealTimeMessage message = new RealTimeMessage(messageData, room.getParticipantId(player.getPlayerId()));
		post(() -> to.getOnMessageReceivedListener().onRealTimeMessageReceived(message));
		post(() -> callback.onRealTimeMessageSent(OK, token, recipientParticipantId));
		return Task.forResult(token);
	}
}
