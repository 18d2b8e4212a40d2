package com.melvero.mca.gvpclient.request.quadezo.channel;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Get all catalog items from the specified catalog.
 *
 */
public class QuadezoChannelAllItemsRequest extends QuadezoChannelCatalogItemsRequest<QuadezoGenericCatalogItem>{

	private static final String logTag = QuadezoChannelAllItemsRequest.class.getSimpleName();
	
	@Override
	public void processOffline(GVPPaginatedList<QuadezoGenericCatalogItem> gvpPaginatedList) {
		// Null or empty lists are left untouched. Otherwise each item goes through
		// QuadezoGenericCatalogItem.compact.
		if (gvpPaginatedList != null && gvpPaginatedList.list != null && gvpPaginatedList.list.size() > 0) {				
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoGenericCatalogItem size=" + gvpPaginatedList.list.size());
			for(QuadezoGenericCatalogItem item:gvpPaginatedList.list){
				QuadezoGenericCatalogItem.compact(item);
			}
		}
	}
	
	@Override
	public Type getType(){
		// The anonymous TypeReference keeps the full generic type, so the list elements are read
		// as QuadezoGenericCatalogItem.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoGenericCatalogItem>>>(){}.getType();
	}			
}
