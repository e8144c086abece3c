/* Stand-in for Google Play services' GamesCallbackStatusCodes: status codes of games callbacks. */
package com.google.android.gms.games;

public class GamesCallbackStatusCodes {
	public static final int OK = 0;
}
