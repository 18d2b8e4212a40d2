/*
 * Builds a paginated contents/all request for the GEN content type, asking only for title and pid,
 * and reads the reply as a page of QuadezoGenre.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenre;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;

public class QuadezoContentsAllGenreRequest extends QuadezoContentsAllRequest<QuadezoGenre> {

	public QuadezoContentsAllGenreRequest() {
		super();
	}

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoGenre>>>() {
		}.getType();
	}

	public QuadezoContentsAllGenreRequest(GVPConfiguration client, int offset, int limit) {
		// The String overload of the superclass constructor wraps GEN in a one-element list before
		// the shared setup.
		super(client, "GEN", offset, limit);
		String[] fields = { "title", "pid" };
		this.parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));
		this.cacheKey = defaultCacheKey();
	}
}
