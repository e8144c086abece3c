/*
 * Stand-in for Google Play services' LeaderboardsClient and the boards on the games server: keeps
 * each player's best score per board in the process and ranks the players by it. Time spans and
 * collections are not told apart.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
	/** Board id -> player id -> best score. */
	private static final Map<String, Map<String, Long>> boards = new HashMap<>();
	private final String playerId;

	LeaderboardsClient(String playerId) {
		this.playerId = playerId;
	}

	public void submitScore(String leaderboardId, long score) {
		// The higher score always counts as best here, while Play services follows each board's
		// configured score order.
		boards.computeIfAbsent(leaderboardId, k -> new HashMap<>()).merge(playerId, score, Math::max);
	}

	/** The player's best score, ranked 1 + the players with a higher one; null without a score. */
	public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int collection) {
		Map<String, Long> board = boards.getOrDefault(leaderboardId, Map.of());
		Long best = board.get(playerId);
		LeaderboardScore score = null;
		if (best != null) {
			score = new LeaderboardScore(best, 1 + board.values().stream().filter(s -> s > best).count());
		}
		return Task.forResult(new AnnotatedData<>(score));
	}

	/** The screen that shows the boards. */
	public Task<Intent> getAllLeaderboardsIntent() {
		return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
	}
}
