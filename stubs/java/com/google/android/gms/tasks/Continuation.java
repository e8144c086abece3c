/* Stand-in for Google Play services' Continuation: work that runs when a Task completes. */
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
	TContinuationResult then(Task<TResult> task) throws Exception;
}
