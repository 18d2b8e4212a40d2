package vod

import app.di3.ConfigKeys
import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

/**
 * One page of the VOD items of a subscription (the catalogue's children of SUB{subId}). The user,
 * profile and uxReference are kept with the page but the catalogue call does not take them.
 */
class VodRelatedContentRequest(
    private val quadezoRetrofitService: SearchService
) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>(), KoinComponent {

    private var userId: Long = -1
    private var profileId: Long? = null
    private var subId: Long = -1
    private var uxReference: String = ""
    private var limit: Int = 0

    fun setParams(userId: Long, profileId: Long?, subId: Long, uxReference: String, offset: Int, limit: Int) {
        this.userId = userId
        this.profileId = profileId
        this.subId = subId
        this.uxReference = uxReference
        this.offset = offset
        this.limit = limit
    }

    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> =
        quadezoRetrofitService.getVodChildrenSubscriptionFromQuadezo(
            contentPid = "SUB$subId",
            devicesTypes = get(ConfigKeys.caDeviceTypesKey),
            limit = limit,
            offset = getOffset()
        )
}
