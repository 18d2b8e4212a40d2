/*
 * Retry policy with a constant delay (multiplier 1), by default 3 attempts 10 s apart. It stops
 * retrying once a failure wraps a GVPServerResponseException, treating that as an answer from the
 * server rather than a connection problem.
 */
package com.melvero.mca.gvpclient.request.util;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;

public class GVPNormalRetryPolicy extends DefaultRetryPolicy {
	
	/**
	 * Once set, this stays true for this policy instance, so getRetryCount returns 0 from then on.
	 */
	private boolean serverResponseReceived = false;
	
	public GVPNormalRetryPolicy() {
		this(3, 10000L);
	}
	
	public GVPNormalRetryPolicy(int retryAttemptCount, long initialTimeToWait) {
		super(retryAttemptCount, initialTimeToWait, 1f);
	}
	
	public GVPNormalRetryPolicy(int retryAttemptCount) {
		super(retryAttemptCount, 10000L, 1f);
	}
	
	@Override
	public int getRetryCount() {
		return GVPClient.hasSpiceManager() && !serverResponseReceived ? super.getRetryCount() : 0;
	}
	
	@Override
	public void retry(SpiceException e) {
		if (e instanceof NetworkException && e.getCause() != null && e.getCause() instanceof GVPServerResponseException) {
			serverResponseReceived = true;
		} else {
			super.retry(e);
		}
	}

}
