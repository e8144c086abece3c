/* Stand-in for Google Play services' RoomStatusUpdateCallback: what a player hears about the others in its room. */
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Every method here has an empty body, so a subclass may override just the ones it wants; in the
 * library these methods are abstract and a subclass must implement each.
 */
public abstract class RoomStatusUpdateCallback {
	public void onConnectedToRoom(Room room) {
	}

	public void onDisconnectedFromRoom(Room room) {
	}

	public void onPeerDeclined(Room room, List<String> participantIds) {
	}

	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
	}

	public void onPeerJoined(Room room, List<String> participantIds) {
	}

	public void onPeerLeft(Room room, List<String> participantIds) {
	}

	public void onRoomAutoMatching(Room room) {
	}

	public void onRoomConnecting(Room room) {
	}

	public void onPeersConnected(Room room, List<String> participantIds) {
	}

	public void onPeersDisconnected(Room room, List<String> participantIds) {
	}

	public void onP2PConnected(String participantId) {
	}

	public void onP2PDisconnected(String participantId) {
	}
}
