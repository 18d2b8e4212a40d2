/*
 * Fetches a BasePaginatedContent of UniapiUserRight, but as a plain GvpRequest through get()
 * rather than a PaginatedGvpRequest, so no page params are built here and the class adds no query
 * params of its own.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniapiUserRight

class GetUserRightsRequest(private val service: UserServiceApi) : GvpRequest<BasePaginatedContent<UniapiUserRight>>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetUserRights"

    override suspend fun fetchResponse(): Response<BaseResponse<BasePaginatedContent<UniapiUserRight>>> =
            service.getUserRights(get())
}
