/*
 * Uniapi request whose response payload is a DefaultOBPinNumber. getType returns the full type
 * GVPResponse<DefaultOBPinNumber>, which the anonymous TypeReference subclass keeps at runtime
 * despite erasure.
 */
package com.melvero.mca.gvpclient.request.uniapi.user

import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import org.codehaus.jackson.type.TypeReference
import java.lang.reflect.Type

class GetDefaultOBPinNumberRequest : UniapiRequest<DefaultOBPinNumber>() {
    override fun getType(): Type = object : TypeReference<GVPResponse<DefaultOBPinNumber>>() {}.type
}
