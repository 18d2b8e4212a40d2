package com.melvero.mca.gvpclient.request.quadezo.channel;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Get all LIVE catalog items from the specified catalog.
 *
 */
public class QuadezoChannelLiveItemsRequest extends QuadezoChannelCatalogItemsRequest<QuadezoSchedule>{

	private static final String logTag = QuadezoChannelLiveItemsRequest.class.getSimpleName();
	
	@Override
	public void processOffline(GVPPaginatedList<QuadezoSchedule> gvpPaginatedList) {
		// Null or empty lists are left untouched. Otherwise each schedule goes through
		// compactProgramInfo.
		if (gvpPaginatedList != null && gvpPaginatedList.list != null && gvpPaginatedList.list.size() > 0) {				
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSchedule size=" + gvpPaginatedList.list.size());
			for(QuadezoSchedule item:gvpPaginatedList.list){
				QuadezoSchedule.compactProgramInfo(item);
			}
		}
	}
	
	@Override
	public Type getType(){
		// The anonymous TypeReference keeps the full generic type, so the list elements are read
		// as QuadezoSchedule.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSchedule>>>(){}.getType();
	}		
}
