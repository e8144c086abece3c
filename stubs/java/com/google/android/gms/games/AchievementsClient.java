/*
 * Stand-in for Google Play services' AchievementsClient and the achievements on the games server:
 * keeps in the process which achievements each player unlocked and the steps they made.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
	/** "player id/achievement id" of the unlocked ones, and the steps made on each. */
	private static final Set<String> unlocked = new HashSet<>();
	private static final Map<String, Integer> steps = new HashMap<>();
	private final String playerId;

	AchievementsClient(String playerId) {
		this.playerId = playerId;
	}

	public void unlock(String id) {
		unlocked.add(playerId + "/" + id);
	}

	public void increment(String id, int numSteps) {
		// Steps here only add up and never unlock the achievement, unlike Play services, which
		// unlocks it at the step total.
		steps.merge(playerId + "/" + id, numSteps, Integer::sum);
	}

	/** The screen that shows the achievements. */
	public Task<Intent> getAchievementsIntent() {
		return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
	}
}
