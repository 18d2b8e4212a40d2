/*
 * Points GVPPidsRequest at the Quadezo service: the target is the configured Quadezo base URL
 * followed by method, and the query string comes from the parameters map. Both results are fully
 * lowercased. When no configuration was given, getServiceUrl fetches it from GVPClient on first
 * use and keeps it in the field.
 */
package com.melvero.mca.gvpclient.request.quadezo;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.GVPPidsRequest;
import com.melvero.mca.gvpclient.request.PidsRequest;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@linkplain GVPPidsRequest} implementation for GVP microservices.
 * 
 *
 * @param <T> Type that the request will get
 */
public abstract class QuadezoPidsRequest<T> extends GVPPidsRequest<T> implements PidsRequest{

	/**
	 * Default constructor for microservice requests.
	 */
	public QuadezoPidsRequest(){}
	
	public QuadezoPidsRequest(GVPConfiguration pidsConfiguration, List<String> params, String method) {
		super(pidsConfiguration, params, method);
	}
	
	@Override
	protected void appendQuery(StringBuilder builder) {
		if (this.getServiceUrl() != null){
			builder.append("url");
			builder.append('=');
			builder.append(this.getServiceUrl());
		}		
		// The '&' is added whether or not the url part was written.
		builder.append('&');
	}
	
	/**
	 * Get the string representation of the query.
	 * @return As string, the request query.
	 */
	@VisibleForTesting
	@Override
	public String getQueryString(){
		// Copies parameters into a new HashMap; unlike QuadezoRequest, keys listed in
		// caseSensitiveKeys get no separate handling here.
		Map<String,String> params = new HashMap<String, String>(parameters);
		return QueryStrings.toQueryString(params).toLowerCase();
	}
	
	@Override
	protected String getServiceUrl(){
		if (gvpConfiguration == null){
			this.gvpConfiguration = GVPClient.getConfiguration();
		}
		// Example: base URL "Api/" with method "Items" gives "api/items".
		return (gvpConfiguration.getQuadezoUrl() + method).toLowerCase();
	}
	
	@Override
	public String toString() {
		return super.toString()+", service_url="+this.getServiceUrl();
	}
}
