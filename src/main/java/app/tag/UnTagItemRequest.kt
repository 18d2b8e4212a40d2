/*
 * Removes a tag by sending the item and tag query parameters that addUnTagParams puts into the
 * request to the UntagItem endpoint, through service.untagItem.
 */
package app.tag

import app.network.GvpRequest
import app.network.UserServiceApi
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted
import retrofit2.Response

/** Removes one tag of an item for the session's user. */
class UnTagItemRequest(private val service: UserServiceApi) : GvpRequest<UniApiActionExecuted>() {

    override fun getEndpoint(): String =
        "UserService.svc/UntagItem"

    override suspend fun fetchResponse(): Response<BaseResponse<UniApiActionExecuted>> =
        service.untagItem(get())

    /**
     * Unlike tagging, no tag value, trackId or uxReference is sent.
     */
    fun addUnTagParams(itemId: String, itemType: String, tagType: String) {
        getQueryParams().apply {
            put("itemId", itemId)
            put("itemType", itemType)
            put("tagType", tagType)
        }
    }
}
