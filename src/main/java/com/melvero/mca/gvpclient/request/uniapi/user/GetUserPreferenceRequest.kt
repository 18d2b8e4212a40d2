/*
 * Uniapi request with a Boolean payload. getType returns GVPResponse<Boolean>, kept at runtime by
 * the anonymous TypeReference subclass despite erasure.
 */
package com.melvero.mca.gvpclient.request.uniapi.user

import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import org.codehaus.jackson.type.TypeReference
import java.lang.reflect.Type

class GetUserPreferenceRequest : UniapiRequest<Boolean>() {

    override fun getType(): Type = object : TypeReference<GVPResponse<Boolean>>() {}.type

}
