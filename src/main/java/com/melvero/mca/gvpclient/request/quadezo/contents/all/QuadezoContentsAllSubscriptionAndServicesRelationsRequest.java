/*
 * Builds a paginated contents/all request for SUB content with ca_isservice set to True, asking
 * the server to include ProductDependencies relations and only the banner image field, then reads
 * pages of QuadezoSubscription and compacts each entry of a non-empty page.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;
import java.util.List;

public class QuadezoContentsAllSubscriptionAndServicesRelationsRequest extends QuadezoContentsAllRequest<QuadezoSubscription> {

	public QuadezoContentsAllSubscriptionAndServicesRelationsRequest() {
		super();
	}

	@Override
	public void processOffline(GVPPaginatedList<QuadezoSubscription> res) {
		// A null page, a null list and an empty list are all skipped without logging.
		if (res != null) {
			List<QuadezoSubscription> list = res.list;
			if (list != null && list.size() > 0) {
				for (QuadezoSubscription item : res.list) {
					QuadezoSubscription.compact(item);
				}
			}
		}
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoSubscription>>>() {
		}.getType();
	}

	public QuadezoContentsAllSubscriptionAndServicesRelationsRequest(GVPConfiguration client, int offset, int limit) {
		super(client, "SUB", offset, limit);
		this.parameters.put("ca_isservice", "True");
		String[] includeRelations = { "ProductDependencies" };
		// includeRelations goes through the same sorted join as fields, even though it holds one
		// name.
		this.parameters.put("includeRelations", QueryStrings.joinSortedIgnoreCase(includeRelations));
		String[] fields = { "images.Banner" };
		this.parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));
		this.cacheKey = defaultCacheKey();
	}
}
