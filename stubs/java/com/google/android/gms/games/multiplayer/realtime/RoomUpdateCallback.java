/* Stand-in for Google Play services' RoomUpdateCallback: what a player hears about its own room. */
package com.google.android.gms.games.multiplayer.realtime;

public abstract class RoomUpdateCallback {
	/**
	 * Empty bodies here, while in Play services these methods are abstract.
	 */
	public void onRoomCreated(int statusCode, Room room) {
	}

	public void onJoinedRoom(int statusCode, Room room) {
	}

	public void onLeftRoom(int statusCode, String roomId) {
	}

	public void onRoomConnected(int statusCode, Room room) {
	}
}
