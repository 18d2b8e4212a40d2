/*
 * Sends interest ids to GvpApi.manageUserInterests and expects a Boolean payload; callers set the
 * ids through addInterestIds, which feeds the inherited queryParams that get() reads from.
 */
package app.interests

import app.network.GvpApi
import app.network.GvpRequest
import app.util.QueryParams
import network.ApiResponse
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException

class ManageUserInterests(
    private val uniApiRetrofitService: GvpApi) : GvpRequest<Boolean>() {

    private val path = "InterestService.svc/ManageUserInterests"

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): ApiResponse<BaseResponse<Boolean>> {
        return uniApiRetrofitService.manageUserInterests(get())
    }

    override fun getEndpoint(): String {
        return path
    }

    /**
     * All ids go out as one joined value under the single interestIds key, not as repeated keys.
     */
    fun addInterestIds(ids: IntArray) {
        queryParams.put("interestIds", QueryParams.joinIntArray(ids))
    }
}
