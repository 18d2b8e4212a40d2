/*
 * Abstract base for pid-based requests on the contents method. Its configured constructor forwards
 * the pids together with the literal "pids", sets method, and only then computes the cache key.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoPidsRequest;

import java.util.List;

public abstract class QuadezoContentsRequest<T> extends QuadezoPidsRequest<T>
{

	public QuadezoContentsRequest(){

	}

	public QuadezoContentsRequest(GVPConfiguration configuration, List<String> pids){

		super(configuration, pids, "pids");

		this.method = "contents";
        // This runs after method is set, so a key derived from the request already sees
        // "contents".
        this.cacheKey = defaultCacheKey();
	}

}
