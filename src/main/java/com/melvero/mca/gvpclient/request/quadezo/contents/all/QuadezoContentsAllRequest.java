/*
 * Base for paginated requests that set the method to contents/all and pass one or more content
 * type codes as the contentTypes parameter, with offset and limit passed on to
 * QuadezoPaginatedRequest.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoPaginatedRequest;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.Arrays;
import java.util.List;

public abstract class QuadezoContentsAllRequest<T> extends QuadezoPaginatedRequest<T> {

	public QuadezoContentsAllRequest() {
		super();
	}

	public QuadezoContentsAllRequest(GVPConfiguration client, String format, int offset, int limit) {
		this(client, Arrays.asList(format), offset, limit);
	}

	public QuadezoContentsAllRequest(GVPConfiguration client, List<String> format, int offset, int limit) {
		super(client, offset, limit);
		this.method = "contents/all";
		this.parameters.put("contentTypes", QueryStrings.joinValues(format, true));
		// Subclasses that add parameters afterwards recompute the cache key themselves, since this
		// one is built before their additions.
		this.cacheKey = defaultCacheKey();
	}

}
