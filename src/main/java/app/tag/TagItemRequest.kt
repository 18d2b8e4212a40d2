package app.tag

import app.network.GvpRequest
import app.network.UserServiceApi
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted
import retrofit2.Response

/** Sets or clears one tag (favourite, watch later...) of an item for the session's user. */
class TagItemRequest(private val service: UserServiceApi) : GvpRequest<UniApiActionExecuted>() {

    override fun getEndpoint(): String =
        "UserService.svc/TagItem"

    override suspend fun fetchResponse(): Response<BaseResponse<UniApiActionExecuted>> =
        service.tagItem(get())

    /** trackId and uxReference are sent only when given. */
    fun addTagParams(itemId: String, itemType: String, tagType: String, tagValue: String, trackId: String?, uxReference: String?) {
        getQueryParams().apply {
            put("itemId", itemId)
            put("itemType", itemType)
            put("tagType", tagType)
            put("tagValue", tagValue)
            trackId?.let { put("trackId", it) }
            uxReference?.let { put("uxReference", it) }
        }
    }
}
