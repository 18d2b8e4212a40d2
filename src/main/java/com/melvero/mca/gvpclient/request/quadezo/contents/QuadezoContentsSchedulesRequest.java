/*
 * Fetches schedules by pid and passes each to QuadezoSchedule.compactProgramInfo in
 * processOffline, the same handling as the live request. getType declares a GVPResponse over a
 * List of schedules.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsSchedulesRequest extends QuadezoContentsRequest<List<QuadezoSchedule>> {
	private static final String logTag = QuadezoContentsSchedulesRequest.class.getSimpleName();

	@Override
	public void processOffline(List<QuadezoSchedule> o) {
		// Null or empty input returns without logging; the parent's processOffline is not called
		// here.
		if(o!=null && o.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSchedule size=" + o.size());
			for(QuadezoSchedule item:o) {
				QuadezoSchedule.compactProgramInfo(item);
			}
			GvpLogger.debug(logTag, "[processOffline] compacted!");
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoSchedule>>>() {
		}.getType();
	}

}
