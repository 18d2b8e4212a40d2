/*
 * Fetches a list of CurrentEpisode from the UserService GetCurrentEpisodesForUsers endpoint. No
 * parameter method is declared in this class, so any query params that reach the call come from
 * outside it.
 */
package app.user3

import app.network.GvpApi
import app.network.GvpRequest
import retrofit2.Response
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.common.BaseResponse

/**
 * Goes through GvpApi, not UserServiceApi.
 */
class GetCurrentEpisodesForUsersRequest(private val service: GvpApi) : GvpRequest<List<CurrentEpisode>>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetCurrentEpisodesForUsers"

    override suspend fun fetchResponse(): Response<BaseResponse<List<CurrentEpisode>>> =
            service.getCurrentEpisodesForUsers(get())
}
