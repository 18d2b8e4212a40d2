/*
 * Fetches a paginated list of VOD catalog items through the shared paging base and compacts each
 * returned item with QuadezoVodCatalogItem.compact in onContent. Offset and limit set on the base
 * become "offset" and "limit" query parameters, and getType supplies the full generic response
 * type for parsing.
 */
package com.melvero.mca.gvpclient.request.torderix.content.children;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * The Class CWContentVoDChildrenSubscriptionRequest.
 */
public class CWContentVoDChildrenSubscriptionRequest extends CWPaginatedRequest<QuadezoVodCatalogItem> {

    /** The log tag. */
    private static final String TAG = CWContentVoDChildrenSubscriptionRequest.class.getSimpleName();

	@Override
	public void onContent(GVPPaginatedList<QuadezoVodCatalogItem> content) {

        // Nothing is compacted or logged for a null page, a null list or an empty list.
        if (content != null && content.list != null && content.list.size() > 0) {
            GvpLogger.debug(TAG,"[processOffline] compacting QuadezoVodCatalogItem size=" + content.list.size());
            for (QuadezoVodCatalogItem item : content.list) {
                // Each item stays in its list slot, so the page keeps its size.
                QuadezoVodCatalogItem.compact(item);
            }
            GvpLogger.debug(TAG,"[processOffline] compacted!" );
        }
		
	}

	@Override
	public Type getType() {
		// The anonymous subclass keeps the full generic response type, so items are read as
		// QuadezoVodCatalogItem rather than untyped maps.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>>() {}.getType();
	}

}
