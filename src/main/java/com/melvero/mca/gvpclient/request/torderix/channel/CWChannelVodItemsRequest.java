/*
 * Requests a paginated list of VOD catalog items and compacts each one as the content arrives;
 * getType gives the parser the full response type so the body is read as that list.
 */
package com.melvero.mca.gvpclient.request.torderix.channel;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * The Class CWChannelVodItemsRequest.
 */
public class CWChannelVodItemsRequest extends CWPaginatedRequest<QuadezoVodCatalogItem> {

    /** The log tag. */
    private static final String TAG = CWChannelVodItemsRequest.class.getSimpleName();

	@Override
	public void onContent(GVPPaginatedList<QuadezoVodCatalogItem> content) {
        // Skips compaction and both log lines when the page is null, its list is null, or the list
        // is empty.
        if (content != null && content.list != null && content.list.size() > 0) {
            GvpLogger.debug(TAG,"[processOffline] compacting QuadezoVodCatalogItem size=" + content.list.size());
            for (QuadezoVodCatalogItem item : content.list) {
                // Items are compacted one by one in list order; none is removed or replaced here.
                QuadezoVodCatalogItem.compact(item);
            }
            GvpLogger.debug(TAG,"[processOffline] compacted!" );
        }
		
	}

	@Override
	public Type getType() {
		// The anonymous TypeReference subclass captures
		// GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>, type arguments included, for reading
		// the response.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>>() {}.getType();
	}

}
