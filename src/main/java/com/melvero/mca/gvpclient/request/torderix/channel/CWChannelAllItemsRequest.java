/*
 * Requests a paginated list of generic catalog items and, once the content arrives, shrinks each
 * item in place through QuadezoGenericCatalogItem.compact before it is used further. The type from
 * getType tells the parser to read the body as that paginated list.
 */
package com.melvero.mca.gvpclient.request.torderix.channel;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * The Class CWChannelAllItemsRequest.
 */
public class CWChannelAllItemsRequest extends CWPaginatedRequest<QuadezoGenericCatalogItem> {

    /** The log tag. */
    private static final String TAG = CWChannelAllItemsRequest.class.getSimpleName();

	@Override
	public void onContent(GVPPaginatedList<QuadezoGenericCatalogItem> content) {

        // Nothing is compacted or logged when the page is null, its list is null, or the list is
        // empty.
        if (content != null && content.list != null && content.list.size() > 0) {
            GvpLogger.debug(TAG,"[processOffline] compacting QuadezoGenericCatalogItem size=" + content.list.size());
            for (QuadezoGenericCatalogItem item : content.list) {
                // Each item is passed to the static compact helper and stays in the list; nothing
                // is removed or replaced here.
                QuadezoGenericCatalogItem.compact(item);
            }
            GvpLogger.debug(TAG,"[processOffline] compacted!" );
        }
		
	}

	@Override
	public Type getType() {
		// The anonymous TypeReference subclass keeps the full generic type
		// GVPResponse<GVPPaginatedList<QuadezoGenericCatalogItem>>, which a plain class literal
		// would lose.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoGenericCatalogItem>>>() {}.getType();
	}

}
