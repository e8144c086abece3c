/* Stand-in for Google Play services' SnapshotMetadataChange: a saved game's new description (none kept here). */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	public static class Builder {
		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange();
		}
	}
}
