/* Stand-in for Google Play services' AnnotatedData: a loaded value (data is never stale here). */
package com.google.android.gms.games;

public class AnnotatedData<T> {
	private final T data;

	AnnotatedData(T data) {
		this.data = data;
	}

	public T get() {
		return data;
	}
}
