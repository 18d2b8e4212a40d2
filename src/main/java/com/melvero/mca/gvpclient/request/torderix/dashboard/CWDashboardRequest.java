package com.melvero.mca.gvpclient.request.torderix.dashboard;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request to obtain the items in the dashboard.
 */
public class CWDashboardRequest extends CWPaginatedRequest<QuadezoCommercializationItem> {

	private static final String logTag = CWDashboardRequest.class.getSimpleName();

	/**
	 * Compacts every QuadezoCommercializationItem of the list passed as parameter.
	 */
	@Override
	public void processOffline(GVPPaginatedList<QuadezoCommercializationItem> response) {
		// A null response, a null list or an empty list is a no-op, with no logging and no
		// compaction. Each item is compacted in place, so the caller's list is changed.
		if ( response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoGenericCatalogItem size=" + response.list.size());
			for ( QuadezoCommercializationItem result : response.list )
				QuadezoCommercializationItem.compact(result);
			GvpLogger.debug(logTag, "[processOffline] compacted!");
		}
	}

	@Override
	public Type getType() {
		// The anonymous TypeReference subclass keeps the full generic type at runtime, despite
		// erasure, so entries deserialize as QuadezoCommercializationItem.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoCommercializationItem>>>(){ }.getType();
	}
}
