/*
 * Stand-in for Google Play services' RoomConfig: how a player joins a room (auto-match criteria)
 * and the callbacks that hear about it.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public class RoomConfig {
	private final RoomUpdateCallback roomUpdateCallback;
	private OnRealTimeMessageReceivedListener messageListener;
	private RoomStatusUpdateCallback statusCallback;
	private Bundle autoMatchCriteria;

	private RoomConfig(RoomUpdateCallback callback) {
		roomUpdateCallback = callback;
	}

	/** Match with min..max other players; players match only with equal criteria. */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min", minAutoMatchPlayers);
		criteria.putInt("max", maxAutoMatchPlayers);
		criteria.putLong("mask", exclusiveBitMask);
		return criteria;
	}

	public static Builder builder(RoomUpdateCallback callback) {
		return new Builder(new RoomConfig(callback));
	}

	public RoomUpdateCallback getRoomUpdateCallback() {
		return roomUpdateCallback;
	}

	public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
		return messageListener;
	}

	public RoomStatusUpdateCallback getRoomStatusUpdateCallback() {
		return statusCallback;
	}

	public Bundle getAutoMatchCriteria() {
		return autoMatchCriteria;
	}

	public static class Builder {
		private final RoomConfig config;

		private Builder(RoomConfig config) {
			this.config = config;
		}

		public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
			config.messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
			config.statusCallback = callback;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			config.autoMatchCriteria = criteria;
			return this;
		}

		/**
		 * Returns the builder's own config, so setter calls after build still change a config
		 * already handed out, unlike the library, whose build makes a separate RoomConfig.
		 */
		public RoomConfig build() {
			return config;
		}
	}
}
