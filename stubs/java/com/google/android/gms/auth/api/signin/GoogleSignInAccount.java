/*
 * Stand-in for Google Play services' GoogleSignInAccount: a Google account by its display name,
 * the games player id made from it, and its picture's URI (or null).
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
	private final String displayName;
	private final Uri photoUrl;

	/** Makes an account without signing it in, as for another device's player. */
	public GoogleSignInAccount(String displayName, Uri photoUrl) {
		this.displayName = displayName;
		this.photoUrl = photoUrl;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The games player id of this account. */
	public String getId() {
		return "player-" + displayName;
	}

	public Uri getPhotoUrl() {
		return photoUrl;
	}
}
