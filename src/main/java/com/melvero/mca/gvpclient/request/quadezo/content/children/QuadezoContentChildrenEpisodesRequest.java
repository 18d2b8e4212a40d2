/*
 * Paged request for episodes. processOffline runs the parent's handling first and then compacts
 * every episode in the page's list, and getType declares a GVPResponse holding a GVPPaginatedList
 * of episodes.
 */
package com.melvero.mca.gvpclient.request.quadezo.content.children;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoEpisode;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentChildrenEpisodesRequest extends QuadezoContentChildrenRequest<QuadezoEpisode> {
	private static final String logTag = QuadezoContentChildrenEpisodesRequest.class.getSimpleName();

	@Override
	public void processOffline(GVPPaginatedList<QuadezoEpisode> o) {
		super.processOffline(o);
		// A null page, a null list or an empty list skips both the loop and its log line. Each
		// episode goes straight to QuadezoVodCatalogItem.compact.
		if(o!=null && o.list!=null && o.list.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoEpisode size=" + o.list.size());
			for(QuadezoEpisode item:o.list) {
				QuadezoVodCatalogItem.compact(item);
			}
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoEpisode>>>() {
		}.getType();
	}

}
