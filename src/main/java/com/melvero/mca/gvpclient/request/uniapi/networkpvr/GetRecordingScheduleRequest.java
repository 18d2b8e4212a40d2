/*
 * Declares a uniapi request whose reply is parsed as a GVPResponse holding a single
 * PVRRecordingSchedule, not a list. It sets no path, method or parameters itself.
 */
package com.melvero.mca.gvpclient.request.uniapi.networkpvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetRecordingScheduleRequest extends UniapiRequest<PVRRecordingSchedule> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<PVRRecordingSchedule>>() {
		}.getType();
	}
}
