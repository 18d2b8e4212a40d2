/*
 * Declares a UniapiPaginatedRequest of PVRRecordingSchedule whose reply is parsed as a GVPResponse
 * wrapping a GVPPaginatedList of schedules rather than a plain list. No path, method or parameters
 * are set here.
 */
package com.melvero.mca.gvpclient.request.uniapi.networkpvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetAllRecordingSchedulesRequest extends UniapiPaginatedRequest<PVRRecordingSchedule> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<GVPPaginatedList<PVRRecordingSchedule>>>() {
		}.getType();
	}
}
