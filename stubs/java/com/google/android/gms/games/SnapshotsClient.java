/*
 * Stand-in for Google Play services' SnapshotsClient and the saved games on the games server:
 * keeps each player's saved games by name in the process. Each name has one copy, so no conflict
 * arises and the resolution policy has nothing to choose.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SnapshotsClient {
	public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

	/** The opened saved game (a conflict never happens here). */
	public static class DataOrConflict<T> {
		private final T data;

		DataOrConflict(T data) {
			this.data = data;
		}

		public T getData() {
			return data;
		}
	}

	/** "player id/name" -> saved bytes. */
	private static final Map<String, byte[]> saves = new HashMap<>();
	/** Snapshots opened and not yet committed -> where they are saved. */
	private static final Map<Snapshot, String> opened = new WeakHashMap<>();
	private final String playerId;

	SnapshotsClient(String playerId) {
		this.playerId = playerId;
	}

	/** The player's saved copy; a new empty one when there is none and create is true, else fails. */
	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
		String key = playerId + "/" + name;
		byte[] data = saves.get(key);
		if (data == null && !createIfNotFound) {
			return Task.forException(new Exception("No saved game " + name));
		}
		Snapshot snapshot = new Snapshot(data == null ? new byte[0] : data);
		opened.put(snapshot, key);
		return Task.forResult(new DataOrConflict<>(snapshot));
	}

	/** Saves the snapshot's contents under its name and closes it. */
	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
		try {
			saves.put(opened.remove(snapshot), snapshot.getSnapshotContents().readFully());
			// The result is null here, while Play services completes it with the committed save's
			// metadata.
			return Task.forResult(null);
		} catch (IOException e) {
			return Task.forException(e);
		}
	}
}
