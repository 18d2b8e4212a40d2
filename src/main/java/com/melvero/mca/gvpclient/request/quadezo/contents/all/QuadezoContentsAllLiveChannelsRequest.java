/*
 * Reads responses as pages of QuadezoLiveChannel and compacts each live channel of a non-empty
 * page without passing any configuration.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

public class QuadezoContentsAllLiveChannelsRequest extends QuadezoContentsAllRequest<QuadezoLiveChannel> {
	@Override
	public void processOffline(GVPPaginatedList<QuadezoLiveChannel> res) {
		// A null page, a null list or an empty list is left as is.
		if (res != null && res.list != null && res.list.size() > 0) {
			for (QuadezoLiveChannel channel : res.list) {
				QuadezoLiveChannel.compactChannel(channel);
			}
		}
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoLiveChannel>>>() {
		}.getType();
	}
}
