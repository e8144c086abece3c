/* Stand-in for Google Play services' PlayersClient: tells who the signed-in player is. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
	private final Player player;

	PlayersClient(Player player) {
		this.player = player;
	}

	public Task<Player> getCurrentPlayer() {
		return Task.forResult(player);
	}
}
