/*
 * Stores a user preference through GvpApi and returns a Boolean. It is the only request in this
 * package built with post() instead of get(); addSetPreferenceParams puts the preference name and
 * its value into the query params.
 */
package app.user3

import app.network.GvpApi
import app.network.GvpRequest
import retrofit2.Response
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.common.BaseResponse

class SetUserPreferenceRequest(private val service: GvpApi) : GvpRequest<Boolean>() {

    override fun getEndpoint(): String =
        "UserService.svc/SetUserPreference"

    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
            service.setUserPreference(post())

    fun addSetPreferenceParams(preferenceType: UserPreferenceType, value: String) {
        getQueryParams().apply {
            put("name", preferenceType.preferenceName)
            put("value", value)
        }
    }
}
