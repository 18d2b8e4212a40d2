package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request to obtain searched VoD catalog items.
 */
public class CWSearchVodRequest extends CWPaginatedRequest<QuadezoVodCatalogItem> {

	private static final String logTag = CWSearchVodRequest.class.getSimpleName();
	
	/**
	 * Compacts every QuadezoVodCatalogItem of the list passed as parameter.
	 */
	@Override
	public void processOffline(GVPPaginatedList<QuadezoVodCatalogItem> response) {
		// A null response, null list or empty list is skipped without logging. Otherwise each VoD
		// item is compacted in place.
		if (response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem size=" + response.list.size());
			for (QuadezoVodCatalogItem result : response.list)
				QuadezoVodCatalogItem.compact(result);
		}
	}

	@Override
	public Type getType() {
		// The anonymous TypeReference captures the full nested type, so list entries deserialize
		// as QuadezoVodCatalogItem.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>>(){ }.getType();
	}
}
