/* Stand-in for Google Play services' SnapshotContents: the bytes of an opened saved game. */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
	private byte[] data;

	SnapshotContents(byte[] data) {
		this.data = data;
	}

	/** Replaces the contents. */
	public void writeBytes(byte[] content) {
		// Play services' writeBytes returns a boolean, and this one returns nothing.
		data = content;
	}

	public byte[] readFully() throws IOException {
		return data;
	}
}
