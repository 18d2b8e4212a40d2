/*
 * Receives an async task's outcome: either the computed result or the failure as a
 * GVPNetworkException.
 */
package com.melvero.mca.gvpclient.async;

import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;

public interface TaskCallback<T> {
	public void onResult(T result);

	public void onFailure(GVPNetworkException reason);
}
