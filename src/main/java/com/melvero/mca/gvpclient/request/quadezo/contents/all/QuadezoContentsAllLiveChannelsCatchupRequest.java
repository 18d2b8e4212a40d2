/*
 * Builds a paginated contents/all request for LCH content with a ca_devicetypes_iscatchup
 * parameter built from the client's device type, four fields and a channel map filter, then reads
 * pages of QuadezoLiveChannel and compacts each channel of a non-empty page.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;
import java.util.Arrays;

public class QuadezoContentsAllLiveChannelsCatchupRequest extends QuadezoContentsAllRequest<QuadezoLiveChannel> {

	public QuadezoContentsAllLiveChannelsCatchupRequest() {
		super();
	}

	@Override
	public void processOffline(GVPPaginatedList<QuadezoLiveChannel> res) {
		// Live channels are compacted without a device type, unlike QuadezoChannel.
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

	public QuadezoContentsAllLiveChannelsCatchupRequest(GVPConfiguration client, int offset, int limit) {
		super(client, Arrays.asList("LCH"), offset, limit);
		// The value is the device type with a _1 suffix; a device type of X gives X_1.
		this.parameters.put("ca_devicetypes_iscatchup", client.getDeviceType() + "_1");
		String[] fields = { "pid", "images.Logo", "images.Icon", "CallLetter" };
		this.parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));
		// addChannelMapFilter runs before the cache key is recomputed, so any parameter it adds is
		// already present when the key is built.
		addChannelMapFilter();
		this.cacheKey = defaultCacheKey();
	}
}
