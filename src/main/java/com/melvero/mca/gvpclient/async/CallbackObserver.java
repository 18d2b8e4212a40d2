/*
 * Passes a Single's outcome on to a TaskCallback. A value goes to onResult, and any error is
 * wrapped in a GVPNetworkException that keeps only its message.
 */
package com.melvero.mca.gvpclient.async;

import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;

import io.reactivex.observers.DisposableSingleObserver;

final class CallbackObserver extends DisposableSingleObserver {
	final TaskCallback callback;

	CallbackObserver(TaskCallback cb) {
		callback = cb;
	}

	@Override
	public void onError(Throwable e) {
		// With a null callback, both outcomes are dropped silently.
		if (callback != null) {
			callback.onFailure(new GVPNetworkException(e.getMessage()));
		}
	}

	@Override
	public void onSuccess(Object value) {
		if (callback != null) {
			callback.onResult(value);
		}
	}
}
