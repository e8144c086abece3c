/* Stand-in for Google Play services' Snapshot: a saved game opened for reading and writing. */
package com.google.android.gms.games.snapshot;

public class Snapshot {
	private final SnapshotContents contents;

	public Snapshot(byte[] data) {
		contents = new SnapshotContents(data);
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
