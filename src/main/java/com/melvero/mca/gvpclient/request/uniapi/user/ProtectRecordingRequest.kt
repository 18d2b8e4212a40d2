/*
 * Uniapi request whose payload is a ProtectRecording. getType returns
 * GVPResponse<ProtectRecording>, which the anonymous TypeReference subclass keeps at runtime
 * despite generic erasure.
 */
package com.melvero.mca.gvpclient.request.uniapi.user

import com.melvero.mca.gvpclient.model.ProtectRecording
import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import org.codehaus.jackson.type.TypeReference
import java.lang.reflect.Type

class ProtectRecordingRequest : UniapiRequest<ProtectRecording>() {

    override fun getType(): Type = object : TypeReference<GVPResponse<ProtectRecording>>() {}.type

}
