/*
 * Uniapi request whose payload is a RecordingUrl. getType returns GVPResponse<RecordingUrl>, which
 * the anonymous TypeReference subclass keeps at runtime despite generic erasure.
 */
package com.melvero.mca.gvpclient.request.uniapi.user

import com.melvero.mca.gvpclient.model.RecordingUrl
import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import org.codehaus.jackson.type.TypeReference
import java.lang.reflect.Type

class GetRecordingUrlRequest : UniapiRequest<RecordingUrl>() {

    override fun getType(): Type = object : TypeReference<GVPResponse<RecordingUrl>>() {}.type

}
