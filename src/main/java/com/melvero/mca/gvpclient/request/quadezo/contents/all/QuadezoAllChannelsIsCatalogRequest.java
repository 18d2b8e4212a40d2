/*
 * Reads responses as a GVPResponse wrapping a GVPPaginatedList of QuadezoChannel, and
 * processOffline compacts each channel on a non-empty page together with the inherited
 * gvpConfiguration.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

public class QuadezoAllChannelsIsCatalogRequest extends QuadezoContentsAllRequest<QuadezoChannel> {

	private static final String logTag = QuadezoAllChannelsIsCatalogRequest.class.getSimpleName();

	private static final String[] fieldNames = {

	"ChannelType",
	"isspecialchannel",

	"livedefaultorder",

	"parentchannelid",

	"pid",

	"shortdescription",

	"title",

	"titleInMenu",

	"voddefaultorder",

	"UxReferenceSearch",

	"UxReferenceLayout",

	"images.Banner",

	"images.Logo",

	"images.Icon",

	"nextlevel",

	"AnchorExtensionPosition",

	"ShowSubscribedFilter"

	};

	@Override
	public void processOffline(GVPPaginatedList<QuadezoChannel> res) {
		// The page and its list may each be null; either case, or an empty list, leaves the page
		// untouched and logs nothing.
		if (res != null) {
			List<QuadezoChannel> list = res.list;
			if (list != null && list.size() > 0) {
				GvpLogger.debug(logTag, "[processOffline] compacting QuadezoChannel size=" + res.list.size());
				for (QuadezoChannel channel : res.list) {
					// This passes the inherited configuration, so compaction depends on device type,
					// unlike in the live channel requests.
					QuadezoChannel.compactChannel(channel, gvpConfiguration);
				}
			}
		}
	}

	@Override
	public Type getType() {
		// The anonymous TypeReference subclass keeps the paginated generic type intact for the
		// parser despite erasure.
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoChannel>>>() {
		}.getType();
	}
}
