/*
 * Fetches subscriptions by pid and compacts each with QuadezoSubscription.compact in
 * processOffline. getType declares a GVPResponse over a List of subscriptions.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsSubscriptionRequest extends QuadezoContentsRequest<List<QuadezoSubscription>> {
	private static final String logTag = QuadezoContentsSubscriptionRequest.class.getSimpleName();

	@Override
	public void processOffline(List<QuadezoSubscription> o) {
		// Null or empty input skips the loop and both log lines; the parent's processOffline is
		// not called.
		if(o!=null && o.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSubscription size=" + o.size());
			for(QuadezoSubscription item:o) {
				QuadezoSubscription.compact(item);
			}
			GvpLogger.debug(logTag, "[processOffline] compacted!");
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoSubscription>>>() {
		}.getType();
	}

	/**
	 * An instance field rather than a static one, so each request object builds its own array of
	 * seven names.
	 */
	final String[] fieldNames = new String[]{
			"pid",
			"title",
			"images.Banner",
			"description",
			"shortdescription",
			"IsOtt",
			"UxReferenceLayout"
	};
}
