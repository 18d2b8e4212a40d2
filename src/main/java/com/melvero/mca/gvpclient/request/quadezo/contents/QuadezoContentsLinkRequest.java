/*
 * Fetches one paged list of links per pid. processOffline compacts each paged list and then each
 * link inside it, and getType declares a GVPResponse over a List of GVPPidPaginatedList entries.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoLink;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsLinkRequest extends QuadezoContentsRequest<List<GVPPidPaginatedList<QuadezoLink>>> {
	private static final String logTag = QuadezoContentsLinkRequest.class.getSimpleName();

	@Override
	public void processOffline(List<GVPPidPaginatedList<QuadezoLink>> o) {
		// The conditional logs a size of 0 for null input instead of calling size on null.
		GvpLogger.debug(logTag, "[processOffline] compacting GVPPaginatedList<QuadezoLink> size=" + (o==null ? 0 : o.size()));
		if(o!=null && o.size()>0) {
			for(GVPPidPaginatedList<QuadezoLink> item:o) {
				GVPPidPaginatedList.compact(item);
				// item and item.list are read directly, so every entry must be non-null and hold a
				// list; an empty list just skips this loop.
				for(QuadezoLink link : item.list) {
					QuadezoLink.compact(link);
				}
			}
		}
		GvpLogger.debug(logTag, "[processOffline] compacted!");
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<GVPPidPaginatedList<QuadezoLink>>>>() {
		}.getType();
	}
}
