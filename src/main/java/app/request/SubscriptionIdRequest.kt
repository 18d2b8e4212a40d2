/*
 * Fetches the EPG version from the GVP EPG service; execute runs GvpRequest.getData and returns an
 * ApiException or a BaseResponse holding a Long, as an Either.
 */
package app.request

import app.error.ApiException
import app.network.GvpApi
import app.network.GvpRequest
import app.tuple.toEither
import arrow.core.Either
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

/**
 * The EPG version (EpgService.svc/GetEpgVersion), which the EPG reads as its subscription id.
 */
class SubscriptionIdRequest(private val service: GvpApi) : GvpRequest<Long>() {

    override fun getEndpoint(): String = "EpgService.svc/GetEpgVersion"

    suspend fun execute(): Either<ApiException, BaseResponse<Long>> = getData().toEither()

    override suspend fun fetchResponse(): Response<BaseResponse<Long>> = service.getEpgVersion(get())
}
