/*
 * Builds the query and the service URL for these requests: the URL is the configuration's address
 * for serviceName followed by method, all lowercased.
 */
package com.melvero.mca.gvpclient.request.torderix;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.GVPPidsRequest;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.HashMap;

/**
 * The Class CWPidsRequest.
 *
 * @param <R> the generic type
 */
public abstract class CWPidsRequest<R> extends GVPPidsRequest<R> implements Cloneable {


	/** The service name. */
	protected String serviceName;

	@Override
	protected void appendQuery(StringBuilder sb) {
		// Emits "url=<service url>" and then '&'; the '&' is appended even when no URL part is
		// written.
		if (getServiceUrl() != null) {
			sb.append("url");
			sb.append('=');
			sb.append(getServiceUrl());
		}
		sb.append('&');
	}

	@Override
	@VisibleForTesting
	public String getQueryString() {
		return QueryStrings.toQueryString(new HashMap<String,String>(parameters)).toLowerCase();
	}

	@Override
	protected String getServiceUrl() {
		// Falls back to the global client configuration when none was set, and keeps it for later
		// calls.
		if(gvpConfiguration == null){
			gvpConfiguration = GVPClient.getConfiguration();
		}
		return (gvpConfiguration.resolveCwUrl(serviceName) + method).toLowerCase();
	}

	@Override
	public String toString(){
		return super.toString() + ", service_url=" + getServiceUrl() ;
	}
}
