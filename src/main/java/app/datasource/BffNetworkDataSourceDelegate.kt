package app.datasource

import app.error.ApiException
import network.ApiResponse
import app.tuple.Result
import bff.client.BffApi
import com.melvero.mca.gvpclient.model.bff.BFFItem

interface BffNetworkDataSourceDelegate {
    fun getBffApi(): BffApi

    /**
     * Runs the request and wraps its outcome as Result, with failures as ApiException.
     */
    suspend fun <T> executeRequest(
        request: suspend () -> ApiResponse<T>,
    ): Result<ApiException, T>

    fun parseBffItem(jsonString: String): BFFItem
}
