package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

/**
 * Parses QuadezoChannel pages but, unlike the channel requests, does no offline compaction.
 */
public class QuadezoMenusRequest extends QuadezoContentsAllRequest<QuadezoChannel> {

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoChannel>>>() {
		}.getType();
	}

}
