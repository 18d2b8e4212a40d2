/*
 * Describes a uniapi GetExtCatchUpURL call on MovieService.svc/ for one movie id, with the reply
 * read as a GVPResponse holding a String.
 */
package com.melvero.mca.gvpclient.request.uniapi.movie;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNormalRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetExternalCatchupURLRequest extends UniapiRequest<String> {

		public GetExternalCatchupURLRequest(GvpSession session, long mediaId) {
		super(session);
		method = "GetExtCatchUpURL";
		servicePath = "MovieService.svc/";

		parameters.put("movieId", String.valueOf(mediaId));

		cacheKey = defaultCacheKey();
		// Unlike the instance-parameter requests, this one uses a GVPNormalRetryPolicy built from
		// the shared GVPRequest.retryCount and 250L.
		setRetryPolicy(new GVPNormalRetryPolicy(GVPRequest.retryCount, 250L));

	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<String>>() {
		}.getType();
	}
}
