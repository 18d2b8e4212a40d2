/*
 * Checks whether the service is reachable by requesting a status page next to the API root. It
 * ignores the body and reports status code 0, and it uses short timeouts.
 */
package com.melvero.mca.gvpclient.request.uniapi.servicestatus

import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import java.lang.reflect.Type
import org.codehaus.jackson.type.TypeReference

/**
 * Checks to see if the service is online.
 */
class ServiceStatusRequest(): UniapiRequest<Void>() {

    /**
     * Retrieve the proper service url.
     */
    override fun getServiceUrl(): String {
        val apiUrl = gvpConfiguration.apiUrl
        // No slash is added, so "a/service3.0/" becomes "a/ServiceStatus.html".
        return apiUrl.replace("/service3.0", "") + "ServiceStatus.html"
    }

    /**
     * Both arguments are ignored, and every parsed response reports status 0.
     */
    override fun parseResponse(response: String?, type: Type?): GVPResponse<Void> {
        // Simply return status code 0.
        val result = GVPResponse<Void>()
        result.statusCode = 0
        return result
    }

    override fun getType(): Type = object: TypeReference<GVPResponse<Void>>() {}.type

    /**
     * The connect and read limits are both 5000.
     */
    override fun getConnectTimeout(): Int = 5000

    override fun getReadTimeout(): Int = 5000

    companion object {
    }
}
