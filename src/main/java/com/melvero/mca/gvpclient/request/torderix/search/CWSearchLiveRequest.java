package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request to obtain searched scheduled contents.
 */
public class CWSearchLiveRequest extends CWPaginatedRequest<QuadezoSchedule> {

	private static final String logTag = CWSearchLiveRequest.class.getSimpleName();
	
	/**
	 * Compacts the program info of every QuadezoSchedule of the list passed as parameter.
	 */
	@Override
	public void processOffline(GVPPaginatedList<QuadezoSchedule> response) {
		// This does nothing for a null response, a null list or an empty list. Only the program
		// info of each schedule is compacted.
		if (response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSchedule size=" + response.list.size());
			for (QuadezoSchedule result : response.list)
				QuadezoSchedule.compactProgramInfo(result);
		}
	}

	@Override
	public Type getType() {
		// The anonymous subclass keeps the nested generic type through erasure, so entries
		// deserialize as QuadezoSchedule.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSchedule>>>(){ }.getType();
	}
}
