/*
 * Stand-in for Google Play services' GoogleSignIn: makes sign-in clients, reads the account
 * chooser's answer and keeps the last signed-in account on the device (the app's preferences).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	private static Context app;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		app = activity.getApplicationContext();
		return new GoogleSignInClient(activity);
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
	}

	/** The chosen account, which becomes the last signed-in one; no choice fails with 12501. */
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra("account");
		if (name == null) {
			return Task.forException(new ApiException(12501));
		}
		store(app).edit().putString("account", name).putString("photo", data.getStringExtra("photo")).commit();
		return Task.forResult(getLastSignedInAccount(app));
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		String name = store(context).getString("account", null);
		String photo = store(context).getString("photo", null);
		return name == null ? null : new GoogleSignInAccount(name, photo == null ? null : Uri.parse(photo));
	}
}
