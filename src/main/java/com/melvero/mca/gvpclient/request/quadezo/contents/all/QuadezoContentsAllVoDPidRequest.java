package com.melvero.mca.gvpclient.request.quadezo.contents.all;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

/**
 * Inherits every behaviour except the response type, a paginated list of QuadezoItem.
 */
public class QuadezoContentsAllVoDPidRequest extends QuadezoContentsAllRequest<QuadezoItem> {

	@Override
	public Type getType() {
		return new org.codehaus.jackson.type.TypeReference<GVPResponse<GVPPaginatedList<QuadezoItem>>>() {
		}.getType();
	}

}
