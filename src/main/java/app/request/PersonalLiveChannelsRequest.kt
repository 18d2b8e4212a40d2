/*
 * Asks the GVP EPG service for the user's personal live channel contents. setUser adds the userId
 * query parameter, and execute runs the request through GvpRequest.getData, returning an
 * ApiException or the response as an Either.
 */
package app.request

import app.error.ApiException
import app.network.GvpApi
import app.network.GvpRequest
import app.tuple.toEither
import arrow.core.Either
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiPersonalLiveChannelContents
import retrofit2.Response

/**
 * The user's personal live channel line-up (EpgService.svc/GetPersonalLiveChannelContents).
 */
class PersonalLiveChannelsRequest(private val service: GvpApi) : GvpRequest<UniApiPersonalLiveChannelContents>() {

    override fun getEndpoint(): String = "EpgService.svc/GetPersonalLiveChannelContents"

    fun setUser(user: User?) {
        // A null user adds nothing, so any userId set earlier stays in queryParams.
        user?.let { queryParams["userId"] = it.id.toString() }
    }

    suspend fun execute(): Either<ApiException, BaseResponse<UniApiPersonalLiveChannelContents>> = getData().toEither()

    override suspend fun fetchResponse(): Response<BaseResponse<UniApiPersonalLiveChannelContents>> =
        service.getPersonalLiveChannelContents(get())
}
