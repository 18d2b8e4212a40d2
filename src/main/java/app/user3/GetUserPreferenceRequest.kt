package app.user3

import app.network.GvpApi
import app.network.GvpRequest
import retrofit2.Response
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.common.BaseResponse

class GetUserPreferenceRequest(private val service: GvpApi) : GvpRequest<String>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetUserPreference"

    override suspend fun fetchResponse(): Response<BaseResponse<String>> =
            service.getUserPreference(get())

    /**
     * Uses the same "name" key and preferenceName as SetUserPreferenceRequest, so both refer
     * to one preference.
     */
    fun addPreferenceNameParam(preferenceType: UserPreferenceType) {
        getQueryParams().apply {
            put("name", preferenceType.preferenceName)
        }
    }
}
