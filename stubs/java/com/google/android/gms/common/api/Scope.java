/* Stand-in for Google Play services' Scope: a named permission that sign-in asks for. */
package com.google.android.gms.common.api;

public class Scope {
	private final String name;

	public Scope(String name) {
		this.name = name;
	}
}
