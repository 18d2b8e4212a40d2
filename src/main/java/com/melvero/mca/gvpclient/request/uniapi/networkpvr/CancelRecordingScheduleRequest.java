/*
 * Declares a uniapi request whose result is a list of PVRRecordingSchedule, captured through a
 * TypeReference on GVPResponse. No path, method or parameters are set in this class.
 */
package com.melvero.mca.gvpclient.request.uniapi.networkpvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class CancelRecordingScheduleRequest extends UniapiRequest<List<PVRRecordingSchedule>> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<PVRRecordingSchedule>>>() {
		}.getType();
	}
}
