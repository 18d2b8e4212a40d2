package com.melvero.mca.gvpclient.request.torderix.epg;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPidsPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request to obtain schedules.
 */
public class CWSchedulesRequest extends CWPidsPaginatedRequest<QuadezoSchedule> {

	private static final String logTag = CWSchedulesRequest.class.getSimpleName();

	/**
	 * Compacts the program info of every QuadezoSchedule of the list passed as parameter.
	 */	
	@Override
	public void processOffline(GVPPaginatedList<QuadezoSchedule> response) {
		// Runs only for a non-null response with a non-empty list. Otherwise nothing is logged and
		// no schedule is touched.
		if ( response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSchedule size=" + response.list.size());
			for ( QuadezoSchedule result : response.list )
				QuadezoSchedule.compactProgramInfo(result);
		}
	}

	@Override
	public Type getType() {
		// The anonymous subclass captures the nested generic type that erasure would drop, so list
		// entries deserialize as QuadezoSchedule.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSchedule>>>(){ }.getType();
	}
}
