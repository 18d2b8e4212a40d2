/*
 * Paged request for VoD catalog items. processOffline runs the parent's handling and then compacts
 * every item in the page's list with QuadezoVodCatalogItem.compact, and getType declares a
 * GVPResponse over a GVPPaginatedList of items.
 */
package com.melvero.mca.gvpclient.request.quadezo.content.children;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentVoDChildrenSubscriptionRequest extends QuadezoContentChildrenRequest<QuadezoVodCatalogItem> {
	private static final String logTag = QuadezoContentVoDChildrenSubscriptionRequest.class.getSimpleName();

	@Override
	public void processOffline(GVPPaginatedList<QuadezoVodCatalogItem> o) {
		super.processOffline(o);
		// A null page, a null list or an empty list skips the loop and its log line; the parent
		// step has already run either way.
		if(o!=null && o.list!=null && o.list.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem size=" + o.list.size());
			for(QuadezoVodCatalogItem item:o.list) {
				QuadezoVodCatalogItem.compact(item);
			}
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>>() {
		}.getType();
	}

}
