package app.datasource

import app.error.ApiException
import network.ApiResponse
import arrow.core.Either
import bff.client.BffApi
import com.melvero.mca.gvpclient.model.bff.BFFItem

interface BffNetworkDataSourceDelegate {
    fun getBffApi(): BffApi

    /**
     * Runs the request and wraps its outcome as Either, with failures as ApiException.
     */
    suspend fun <T> executeRequest(
        request: suspend () -> ApiResponse<T>,
    ): Either<ApiException, T>

    fun parseBffItem(jsonString: String): BFFItem?
}
