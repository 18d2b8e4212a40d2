package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;
import com.melvero.mca.gvpclient.request.torderix.CWResourceType;
import com.melvero.mca.gvpclient.request.quadezo.search.QuadezoSearchAllRequest;

import java.lang.reflect.Type;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request to obtain searched contents.
 */
public class CWSearchAllRequest extends CWPaginatedRequest<QuadezoGenericCatalogItem> {

	private static final String logTag = CWSearchAllRequest.class.getSimpleName();
	/**
	 * This is always null. Passing it from newRecSearch means REC_SEARCH requests never add
	 * px_content_id.
	 */
	private static final String contentId = null;

	/**
	 * This sets no service name, method, parameters or cache key.
	 */
	public CWSearchAllRequest() {
	}

	/**
	 * Compacts every QuadezoGenericCatalogItem of the list passed as parameter.
	 */
	@Override
	public void processOffline(GVPPaginatedList<QuadezoGenericCatalogItem> response) {
		// Null or empty input returns without logging. Otherwise every item is compacted in place.
		if (response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoGenericCatalogItem size=" + response.list.size());
			for (QuadezoGenericCatalogItem result : response.list)
				QuadezoGenericCatalogItem.compact(result);
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoGenericCatalogItem>>>(){ }.getType();
	}

	/**
	 * Builds a request to the CW services.
	 */
	public CWSearchAllRequest(
			GVPConfiguration configuration, CWResourceType type, String textToSearch,
			String sortType, String[] categories, boolean allProviders, String uxr, 
			String contentId, long userId, String pids, String sbid, int offset, int limit
	) {
		super(configuration);
		// The Quadezo request is only a source for the method and query parameters. It is not
		// executed here.
		GVPRequest request = QuadezoSearchAllRequest.createAllWithSubscriptions(
				configuration, textToSearch, categories, sortType, allProviders, pids, sbid, offset, limit);
		this.method = request.getMethod();
		// The service name comes from the resource type, so the same parameters can target
		// different CW services.
		this.serviceName = type.value();
		// A userId of zero or less sends no User_Id header.
		if (userId > 0)
			addHeader("User_Id", "" + userId);

		// Copies all the parameters from the underlying QuadezoRequest.
		Map<String, String> params = request.getQueryStringParams();
		// The Quadezo parameters are copied first, so the px_ entries below replace any keys with
		// the same name.
		parameters.putAll(params);
		// uxr passes through the configuration's cache-key builder and is not sent as given.
		parameters.put("px_uxr", configuration.buildCacheKey(uxr));
		parameters.put("px_device_type", configuration.getDeviceTypeText());

		// The personal sort is matched case-insensitively. Any other sortType adds no px_order. A
		// null sortType is guarded against.
		if ((sortType != null) && (sortType.toLowerCase().equals(QuadezoSortType.PERSONAL.value().toLowerCase()))) {
			parameters.put("px_order", sortType);
		}
		// A null or empty contentId adds no parameter.
		if((contentId != null) && (!contentId.equals(""))){
			parameters.put("px_content_id", contentId);
		}
		// This is kept last, after every header and parameter is in place.
		cacheKey = defaultCacheKey();
	}
	
	/**
	 * Builds a REC_SEARCH request to the CW services.
	 * @param configuration to apply to the GVPRequest.
	 * @param textToSearch text to find on the back-end.
	 * @param categories to apply to the GVPRequest,
	 * @param sortType to apply to the GVPRequest.
	 * @param allProviders to apply to the GVPRequest.
	 * @param uxr to apply to the GVPRequest.
	 * @param userId to execute the request.
	 * @param pids to apply to the GVPRequest.
	 * @param sbid to apply to the GVPRequest.
	 * @param offset position of the first element to be returned.
	 * @param limit number of objects to be returned.
	 */
	public static CWSearchAllRequest newRecSearch(
			GVPConfiguration configuration, String textToSearch, String[] categories, 
			String sortType, boolean allProviders, String uxr, long userId, 
			String pids, String sbid, int offset, int limit) {
		
		// This passes the static contentId, which is always null, so the contentId parameter is
		// ignored.
		return new CWSearchAllRequest(
				configuration, CWResourceType.REC_SEARCH, textToSearch,
				sortType, categories, allProviders, uxr, contentId,
				userId, pids, sbid, offset, limit);
	}
}
