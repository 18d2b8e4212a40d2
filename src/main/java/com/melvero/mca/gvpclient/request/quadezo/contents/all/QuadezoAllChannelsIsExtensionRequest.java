/*
 * Reads channel pages and compacts each channel of a non-empty page with the device configuration
 * the request inherits.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Same offline handling and response type as QuadezoAllChannelsIsCatalogRequest, without a field
 * list.
 */
public class QuadezoAllChannelsIsExtensionRequest extends QuadezoContentsAllRequest<QuadezoChannel> {

	private static final String logTag = QuadezoAllChannelsIsExtensionRequest.class.getSimpleName();

	@Override
	public void processOffline(GVPPaginatedList<QuadezoChannel> res) {
		// A null page, a null list or an empty list skips compaction and the debug line.
		if (res != null) {
			List<QuadezoChannel> list = res.list;
			if (list != null && list.size() > 0) {
				GvpLogger.debug(logTag, "[processOffline] compacting QuadezoChannel size=" + res.list.size());
				for (QuadezoChannel channel : res.list) {
					// The same gvpConfiguration instance is passed for every channel, so all
					// channels on a page are compacted under one configuration.
					QuadezoChannel.compactChannel(channel, gvpConfiguration);
				}
			}
		}
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoChannel>>>() {
		}.getType();
	}
}
