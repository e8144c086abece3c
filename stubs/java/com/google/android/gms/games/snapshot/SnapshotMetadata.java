/* Stand-in for Google Play services' SnapshotMetadata: a committed saved game's description (none kept here). */
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
