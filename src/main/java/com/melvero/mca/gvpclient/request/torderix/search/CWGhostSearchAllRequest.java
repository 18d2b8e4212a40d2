package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated ghost search request returning generic catalog items.
 */
public class CWGhostSearchAllRequest extends CWGhostSearchRequest<QuadezoGenericCatalogItem>{
	
	private static final String logTag = CWGhostSearchAllRequest.class.getSimpleName();

	/**
	 * Compacts every QuadezoGenericCatalogItem of the list passed as parameter.
	 */
	@Override
	public void processOffline(GVPPaginatedList<QuadezoGenericCatalogItem> response) {
		// A null response, a null list or an empty list returns without logging or compacting.
		// Otherwise every item is compacted in place.
		if (response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoGenericCatalogItem size=" + response.list.size());
			for (QuadezoGenericCatalogItem result : response.list)
				QuadezoGenericCatalogItem.compact(result);
		}
	}

	@Override
	public Type getType() {
		// This overrides the raw type of the parent so that entries deserialize as
		// QuadezoGenericCatalogItem.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoGenericCatalogItem>>>(){ }.getType();
	}
}
