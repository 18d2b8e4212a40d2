/*
 * Supplies the query string and service URL for these requests: the URL is the configuration's
 * address for serviceName plus method, lowercased as a whole, and it is written into the query as
 * "url=...&". The configuration comes from the constructor or, if missing, is fetched lazily from
 * the global client.
 */
package com.melvero.mca.gvpclient.request.torderix;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.HashMap;

/**
 * The Class CWRequest.
 *
 * @param <R> the generic type
 */
public abstract class CWRequest<R> extends GVPRequest<R> implements Cloneable {

	/** The service name. */
	protected String serviceName;

	@Override
	protected void appendQuery(StringBuilder sb) {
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
		// Encodes a copy of parameters, then lowercases the whole string, keys and values alike.
		return QueryStrings.toQueryString(new HashMap<String,String>(parameters)).toLowerCase();
	}

	@Override
	@VisibleForTesting
	public String getServiceUrl() {
		if (gvpConfiguration == null) {
			gvpConfiguration = GVPClient.getConfiguration();
		}
		return (gvpConfiguration.resolveCwUrl(serviceName) + method).toLowerCase();
	}

	@Override
	public String toString(){
		return super.toString() + ", service_url=" + getServiceUrl();
	}

	/**
	 * Instantiates a new CWRequest.
	 *
	 * @param gvpConfiguration the gvp configuration
	 */
	public CWRequest(GVPConfiguration gvpConfiguration) {
		super(gvpConfiguration);
		// Only this constructor sets priority to 0; the no-argument one keeps the inherited
		// default.
		setPriority(0);
	}
	public CWRequest() {
	}

}
