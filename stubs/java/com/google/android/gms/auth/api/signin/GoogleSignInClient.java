/* Stand-in for Google Play services' GoogleSignInClient: the account chooser and silent sign-in. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	/** The account chooser's action; it answers with extras "account" (name) and "photo" (URI). */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	private final Context context;

	GoogleSignInClient(Context context) {
		this.context = context;
	}

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}

	/** The last signed-in account, or status 4 (sign-in required). */
	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		return account != null ? Task.forResult(account) : Task.<GoogleSignInAccount>forException(new ApiException(4));
	}
}
