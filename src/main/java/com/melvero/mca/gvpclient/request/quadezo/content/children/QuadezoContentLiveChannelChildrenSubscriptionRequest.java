/*
 * Paged request for live channels. processOffline runs the parent's handling and then gives each
 * channel in the page to QuadezoLiveChannel.compactChannel, and getType declares a GVPResponse
 * over a GVPPaginatedList of channels.
 */
package com.melvero.mca.gvpclient.request.quadezo.content.children;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentLiveChannelChildrenSubscriptionRequest extends QuadezoContentChildrenRequest<QuadezoLiveChannel> {
	private static final String logTag = QuadezoContentLiveChannelChildrenSubscriptionRequest.class.getSimpleName();

	@Override
	public void processOffline(GVPPaginatedList<QuadezoLiveChannel> o) {
		super.processOffline(o);
		// A null page, a null list or an empty list skips the loop. For a page of three channels,
		// compactChannel is called three times.
		if(o!=null && o.list!=null && o.list.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoLiveChannel size=" + o.list.size());
			for(QuadezoLiveChannel item:o.list) {
				QuadezoLiveChannel.compactChannel(item);
			}
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoLiveChannel>>>() {
		}.getType();
	}

}
