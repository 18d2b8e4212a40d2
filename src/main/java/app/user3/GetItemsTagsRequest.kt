/*
 * Fetches pages of UniapiItemTag as a PaginatedGvpRequest, so fetchPage passes getPageParams() to
 * the service instead of get(). addTagAndItemFilters adds optional tag and item type filters and
 * always fixes the adult filter to non-adult items only.
 */
package app.user3

import app.network.PaginatedGvpRequest
import app.network.UserServiceApi
import app.util.QueryParams
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.AdultFilterType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import com.melvero.mca.gvpclient.model.uniapi.UniapiItemTag

class GetItemsTagsRequest(private val service: UserServiceApi) : PaginatedGvpRequest<BasePaginatedContent<UniapiItemTag>>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetItemsTags"

    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<UniapiItemTag>>> =
            service.getItemsTags(getPageParams())

    fun addTagAndItemFilters(tagTypes: Array<TagType>, itemTypes: Array<ItemType>) {
        getQueryParams().apply {
            // When tagTypesToString returns null, the tagType key is left out rather than sent
            // empty; itemTypeFilter below follows the same rule.
            QueryParams.tagTypesToString(tagTypes)?.let {
                put("tagType", it)
            }

            QueryParams.itemTypesToString(itemTypes)?.let {
                put("itemTypeFilter", it)
            }

            // This is put unconditionally, so adult items are excluded whatever arrays are passed
            // in.
            put("adultFilter", AdultFilterType.NONADULTONLY.value().toString())
        }
    }
}
