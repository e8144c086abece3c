/* Stand-in for Google Play services' RealTimeMessage: bytes from another participant in the room. */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
	private final byte[] messageData;
	private final String senderParticipantId;

	public RealTimeMessage(byte[] messageData, String senderParticipantId) {
		this.messageData = messageData;
		this.senderParticipantId = senderParticipantId;
	}

	public byte[] getMessageData() {
		return messageData;
	}

	public String getSenderParticipantId() {
		return senderParticipantId;
	}
}
