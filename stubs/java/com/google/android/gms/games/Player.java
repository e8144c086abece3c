/* Stand-in for Google Play services' Player: an account's games player. */
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Player {
	private final String playerId;
	private final String displayName;
	private final Uri iconImageUri;

	Player(GoogleSignInAccount account) {
		playerId = account.getId();
		displayName = account.getDisplayName();
		iconImageUri = account.getPhotoUrl();
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The account's picture, or null. */
	public Uri getIconImageUri() {
		return iconImageUri;
	}
}
