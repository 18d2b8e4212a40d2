package com.melvero.mca.gvpclient.request.quadezo.channel;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Get all VOD catalog items from the specified catalog.
 *
 */
public class QuadezoChannelVodItemsRequest extends QuadezoChannelCatalogItemsRequest<QuadezoVodCatalogItem>{

	private static final String logTag = QuadezoChannelVodItemsRequest.class.getSimpleName();
	
	@Override
	public void processOffline(GVPPaginatedList<QuadezoVodCatalogItem> paginatedList) {
		// Null or empty lists are left untouched. Otherwise each item goes through
		// QuadezoVodCatalogItem.compact.
		if (paginatedList != null && paginatedList.list != null && paginatedList.list.size() > 0) {				
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoVodCatalogItem size=" + paginatedList.list.size());
			for(QuadezoVodCatalogItem item:paginatedList.list){
				QuadezoVodCatalogItem.compact(item);
			}
		}
	}
	
	@Override
	public Type getType(){
		// The anonymous TypeReference keeps the full generic type, so the list elements are read
		// as QuadezoVodCatalogItem.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoVodCatalogItem>>>(){}.getType();
	}			
}
