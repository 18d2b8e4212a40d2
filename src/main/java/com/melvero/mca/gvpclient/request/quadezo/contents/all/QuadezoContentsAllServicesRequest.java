/*
 * Builds a paginated contents/all request for CHA content marked with ca_isservicetype True,
 * asking for title, pid and a banner image, and reads pages of QuadezoService whose entries
 * processOffline compacts one by one.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;
import java.util.List;

public class QuadezoContentsAllServicesRequest extends QuadezoContentsAllRequest<QuadezoService> {

	@Override
	public void processOffline(GVPPaginatedList<QuadezoService> res) {
		// Compaction runs only for a non-null page with a non-empty list; otherwise nothing
		// happens.
		if (res != null) {
			List<QuadezoService> list = res.list;
			if (list != null && list.size() > 0) {
				for (QuadezoService service : res.list) {
					QuadezoService.compactService(service);
				}
			}
		}
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoService>>>() {
		}.getType();
	}

	public QuadezoContentsAllServicesRequest() {
		super();
	}

	public QuadezoContentsAllServicesRequest(GVPConfiguration client, int offset, int limit) {
		super(client, "CHA", offset, limit);
		// The flag is sent as the string True, not as a boolean.
		this.parameters.put("ca_isservicetype", "True");
		String[] fields = { "title", "pid", "images.Banner" };
		this.parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));
		this.cacheKey = defaultCacheKey();
	}
}
