/* Stand-in for Google Play services' ApiException: a failed call, by its status code. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
	private final int statusCode;

	/** The message starts with the status code. */
	public ApiException(int statusCode) {
		super(String.valueOf(statusCode));
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
