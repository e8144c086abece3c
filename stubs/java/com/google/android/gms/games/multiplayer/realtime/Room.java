/* Stand-in for Google Play services' Room: a real-time game room and the participants in it. */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
	private final String roomId;
	private final ArrayList<Participant> participants = new ArrayList<>();

	public Room(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}

	/** The room's own list: the games server adds and removes its participants. */
	public ArrayList<Participant> getParticipants() {
		return participants;
	}

	/** The player's participant id in this room, or null when the player is not in it. */
	public String getParticipantId(String playerId) {
		for (Participant p : participants) {
			if (p.getPlayer().getPlayerId().equals(playerId)) {
				return p.getParticipantId();
			}
		}
		return null;
	}
}
