/*
 * Retry policy with zero attempts and a 500 ms delay; getRetryCount also reports zero whenever
 * GVPClient has no spice manager.
 */
package com.melvero.mca.gvpclient.request.util;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;

public final class GVPNoRetryPolicy extends DefaultRetryPolicy {

	public GVPNoRetryPolicy() {
		super(0, 500, 1f);
	}
	
	@Override
	public int getRetryCount() {
		return GVPClient.hasSpiceManager() ? super.getRetryCount() : 0;
	}

}
