/*
 * Serves as the paginated catalog item request that the channel request classes extend.
 */
package com.melvero.mca.gvpclient.request.quadezo.channel;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request for catalog items.
 *
 */
public class QuadezoChannelCatalogItemsRequest<T> extends QuadezoPaginatedRequest<T>{
	@Override
	public Type getType(){
		// The raw GVPPaginatedList leaves the item type open, so subclasses override getType to
		// name their item class.
		return new TypeReference<GVPResponse<GVPPaginatedList>>(){}.getType();
	}
}
