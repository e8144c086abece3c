/* Stand-in for Google Play services' OnRealTimeMessageReceivedListener: hears messages sent to a player in a room. */
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
