/*
 * Builds a paginated contents/all request for the COR content type that asks for eight pricing
 * fields plus the ca_userTypes attribute, and reads the reply as a page of QuadezoPricingModel.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoPricingModel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;
import java.util.Arrays;

public class QuadezoContentsAllPricingModelRequest extends QuadezoContentsAllRequest<QuadezoPricingModel> {

	public QuadezoContentsAllPricingModelRequest() {
		super();
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoPricingModel>>>() {
		}.getType();
	}

	public QuadezoContentsAllPricingModelRequest(GVPConfiguration client, int offset, int limit) {
		super(client, Arrays.asList("COR"), offset, limit);
		String[] fields = { "title", "pid", "quality", "availableuntil", "PricingModelPrice", "RecurrenceType",
				"IsRecurring", "RecurrenceDays" };
		this.parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));
		String[] includeAttributes = { "ca_userTypes" };
		// includeAttributes is a separate parameter from fields, built by the same sorted join
		// even with one entry.
		this.parameters.put("includeAttributes", QueryStrings.joinSortedIgnoreCase(includeAttributes));
		// Recomputed last, after both fields and includeAttributes are put, since the superclass
		// key was built before either existed.
		this.cacheKey = defaultCacheKey();
	}
}
