package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated ghost search request returning VoD catalog items.
 */
public class CWGhostSearchVoDRequest extends CWGhostSearchRequest<QuadezoVodCatalogItem> {

	private static final String logTag = CWGhostSearchVoDRequest.class.getSimpleName();

	/**
	 * Compacts every QuadezoVodCatalogItem of the list passed as parameter.
	 */
	@Override
	public void processOffline(GVPPaginatedList<QuadezoVodCatalogItem> response) {
		// Null response, null list and empty list are all no-ops. Each VoD item is compacted in
		// place.
		if(response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem size=" + response.list.size());
			for (QuadezoVodCatalogItem result : response.list)
				QuadezoVodCatalogItem.compact(result);
		}
	}
	
	@Override
	public Type getType() {
		// This overrides the raw parent type so that entries deserialize as QuadezoVodCatalogItem.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>>(){ }.getType();
	}
}
