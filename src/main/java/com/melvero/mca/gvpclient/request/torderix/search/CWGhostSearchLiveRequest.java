package com.melvero.mca.gvpclient.request.torderix.search;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated ghost search request returning schedules.
 */
public class CWGhostSearchLiveRequest extends CWGhostSearchRequest<QuadezoSchedule> {

	private static final String logTag = CWGhostSearchLiveRequest.class.getSimpleName();

	/**
	 * Compacts the program info of every QuadezoSchedule of the list passed as parameter.
	 */
	@Override
	public void processOffline(GVPPaginatedList<QuadezoSchedule> response) {
		// This skips null or empty input entirely. Only the program info of each schedule is
		// compacted, and the schedule objects themselves stay in the list.
		if(response != null && response.list != null && response.list.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSchedule size=" + response.list.size());
			for (QuadezoSchedule result : response.list)
				QuadezoSchedule.compactProgramInfo(result);
		}
	}

	@Override
	public Type getType() {
		// This replaces the raw list type of the parent so that entries deserialize as
		// QuadezoSchedule.
		return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSchedule>>>(){ }.getType();
	}
}
