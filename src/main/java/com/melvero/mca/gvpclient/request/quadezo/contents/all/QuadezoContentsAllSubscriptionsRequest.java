/*
 * Reads pages of QuadezoSubscription and compacts each subscription of a non-empty page, logging
 * the count before and a marker after.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

public class QuadezoContentsAllSubscriptionsRequest extends QuadezoContentsAllRequest<QuadezoSubscription> {

	private static final String logTag = QuadezoContentsAllSubscriptionsRequest.class.getSimpleName();
	
	/**
	 * Declares only the no-argument constructor, which skips the contents/all setup done by the
	 * parameterized superclass constructors.
	 */
	public QuadezoContentsAllSubscriptionsRequest() {
		super();
	}

	@Override
	public void processOffline(GVPPaginatedList<QuadezoSubscription> res) {
		// Both debug lines are logged only when the list has at least one entry.
		if (res != null) {
			List<QuadezoSubscription> list = res.list;
			if (list != null && list.size() > 0) {
				GvpLogger.debug(logTag, "[processOffline] compacting Subscription size=" + res.list.size());
				for (QuadezoSubscription item : res.list) {
					QuadezoSubscription.compact(item);
				}
				GvpLogger.debug(logTag, "[processOffline] compacted!");
			}
		}
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoSubscription>>>() {
		}.getType();
	}
}
