/*
 * Stand-in for Google Play services' Task: the result of a call to Google's services. The other
 * stand-ins complete it; listeners run on the main thread after the call that added them returns.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
	private boolean complete;
	private TResult result;
	private Exception exception;
	private final List<Runnable> waiting = new ArrayList<>();

	public static <T> Task<T> forResult(T result) {
		Task<T> task = new Task<>();
		task.setResult(result);
		return task;
	}

	public static <T> Task<T> forException(Exception exception) {
		Task<T> task = new Task<>();
		task.setException(exception);
		return task;
	}

	public void setResult(TResult result) {
		this.result = result;
		finish();
	}

	public void setException(Exception exception) {
		this.exception = exception;
		finish();
	}

	private void finish() {
		complete = true;
		for (Runnable r : waiting) {
			post(r);
		}
		waiting.clear();
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private void whenComplete(Runnable r) {
		if (complete) {
			post(r);
		} else {
			waiting.add(r);
		}
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean isSuccessful() {
		return complete && exception == null;
	}

	/**
	 * Before the task completes this returns null, where the library throws IllegalStateException,
	 * and a failure comes wrapped in a plain RuntimeException rather than the library's
	 * RuntimeExecutionException.
	 */
	public TResult getResult() {
		if (exception != null) {
			throw new RuntimeException(exception);
		}
		return result;
	}

	public <X extends Throwable> TResult getResult(Class<X> type) throws X {
		if (type.isInstance(exception)) {
			throw type.cast(exception);
		}
		return getResult();
	}

	public Exception getException() {
		return exception;
	}

	public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
		whenComplete(new Runnable() {
			public void run() {
				listener.onComplete(Task.this);
			}
		});
		return this;
	}

	/**
	 * The activity is ignored, so the listener still runs after that activity stops, unlike the
	 * library, which removes activity-scoped listeners at onStop.
	 */
	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		return addOnCompleteListener(listener);
	}

	public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
		whenComplete(new Runnable() {
			public void run() {
				if (exception == null) {
					listener.onSuccess(result);
				}
			}
		});
		return this;
	}

	public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
		whenComplete(new Runnable() {
			public void run() {
				if (exception != null) {
					listener.onFailure(exception);
				}
			}
		});
		return this;
	}

	public <R> Task<R> continueWith(final Continuation<TResult, R> continuation) {
		final Task<R> next = new Task<>();
		whenComplete(new Runnable() {
			public void run() {
				try {
					next.setResult(continuation.then(Task.this));
				} catch (Exception e) {
					next.setException(e);
				}
			}
		});
		return next;
	}
}
