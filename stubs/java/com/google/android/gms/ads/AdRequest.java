/* Stand-in for Google Play services' AdRequest: a request for an ad, built by its Builder. */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
