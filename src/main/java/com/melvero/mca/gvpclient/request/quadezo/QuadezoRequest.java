package com.melvero.mca.gvpclient.request.quadezo;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * {@linkplain GVPRequest} implementation for GVP microservices.
 * 
 *
 * @param <R> Type that the request will get
 */
public abstract class QuadezoRequest<R> extends GVPRequest<R> implements Cloneable{

	/**
	 * Default constructor for microservice requests.
	 */
	public QuadezoRequest(){}
	
	public QuadezoRequest(GVPConfiguration gvpConfiguration) {
		super(gvpConfiguration);
	}
	private static final String logTag = QuadezoRequest.class.getSimpleName();
	
	@Override
	protected void appendQuery(StringBuilder builder) {
		// getServiceUrl() may load the global configuration on first use. The '&' is appended even
		// when no url is written.
		if (this.getServiceUrl() != null){
			builder.append("url");
			builder.append('=');
			builder.append(this.getServiceUrl());
		}		
		builder.append('&');
	}
	
	/**
	 * Returns the current time (format yyyyMMddHHmm) with the minute moved to the start
	 * of its cache invalidation interval.
	 * @return Cache time param, as (yyyyMMddHHmm) format
	 */
	public String getCacheTimeParam() {
		// Used only when the configuration has no general key values.
		int invalidateCacheMinutes = 30;  // Default value 30
    	
    	if(this.gvpConfiguration != null && this.gvpConfiguration.getKeyValues() != null &&
    			this.gvpConfiguration.getKeyValues().global != null &&
    			this.gvpConfiguration.getKeyValues().global.general != null) {
    		invalidateCacheMinutes = this.gvpConfiguration.getKeyValues().global.general.getValidInvalidateCacheMinutesValue();
    	}
    			
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		Calendar datecalendar = Calendar.getInstance();
		// The time comes from QueryStrings.getTimeoutMillis(), not from a direct clock read.
		datecalendar.setTimeInMillis(QueryStrings.getTimeoutMillis());
		int curMinute = datecalendar.get(Calendar.MINUTE);
		// The interval must be above 0, or this division throws ArithmeticException. With 30 there
		// are 2 intervals; with 15 there are 4.
		int numIntervals = (60 / invalidateCacheMinutes);
		// Minutes outside every interval are kept as they are
		int minuteAdjusted = curMinute;
		// Rounds the minute down to its interval start. With 15, minute 47 becomes 45; with 30 it
		// becomes 30. With 25, the intervals cover only minutes 0 to 49, so minute 55 stays 55.
		for (int i=0; i<numIntervals; i++) {
			if (curMinute >= (i*invalidateCacheMinutes) && curMinute < ((i+1)*invalidateCacheMinutes)) {
				minuteAdjusted = i*invalidateCacheMinutes;
				break;
			}
		}
		
		// Seconds are not part of the format, so they need no reset.
		datecalendar.set(Calendar.MINUTE, minuteAdjusted);
		GvpLogger.debug(logTag, "[getCacheTimeParam]: "
				+ "invalidateCacheMinutes["+invalidateCacheMinutes+"] currentMinute["+minuteAdjusted+"]");
		return (""+sdf.format(datecalendar.getTime()));
	}
	
	/**
	 * Get the string representation of the query.
	 * @return As string, the request query.
	 */
	@VisibleForTesting
	@Override
	public String getQueryString(){
		Map<String,String> params = new HashMap<String, String>();
		for(String key: parameters.keySet()){
			// Keys are always lower-cased, but values are lower-cased only for keys outside
			// caseSensitiveKeys.
			if (!QuadezoConstants.caseSensitiveKeys.contains(key)) {
				params.put(key.toLowerCase(), parameters.get(key).toLowerCase());
			} else {
				params.put(key.toLowerCase(), parameters.get(key));				
			}
		}
		// This lower-cases the whole encoded string, so a "term" value also ends up lower-case
		// here.
		return QueryStrings.toQueryString(params).toLowerCase();
	}
	
	@Override
	protected String getServiceUrl(){
		// Falls back to the global client configuration and keeps it for later calls.
		if (gvpConfiguration == null){
			this.gvpConfiguration = GVPClient.getConfiguration();
		}
		return (gvpConfiguration.getQuadezoUrl() + method).toLowerCase();
	}
	
	@Override
	public String toString() {
		return super.toString()+", service_url="+this.getServiceUrl();
	}
}
