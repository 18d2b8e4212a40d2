/*
 * Contract for handing out a ready-to-call BFFRequest service.
 */
package com.melvero.mca.gvpclient.request.bff

interface ApiBFFClient {
    fun getRequest(): BFFRequest
}
