/*
 * Builds a paginated contents/all request limited to the CMP content type and three fields, and
 * reads the reply as a page of QuadezoCompanyProducer.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCompanyProducer;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;
import java.util.Arrays;

public class QuadezoContentsAllCompanyProducerRequest extends QuadezoContentsAllRequest<QuadezoCompanyProducer> {

	public QuadezoContentsAllCompanyProducerRequest() {
		super();
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoCompanyProducer>>>() {
		}.getType();
	}

	public QuadezoContentsAllCompanyProducerRequest(GVPConfiguration client, int offset, int limit) {
		// Arrays.asList wraps the single code in a list for the list-taking superclass
		// constructor.
		super(client, Arrays.asList("CMP"), offset, limit);
		String[] fields = { "pid", "images.Icon", "images.Logo" };
		this.parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));
		// Recomputed here because the superclass computed its key before the fields parameter was
		// put.
		this.cacheKey = defaultCacheKey();
	}
}
