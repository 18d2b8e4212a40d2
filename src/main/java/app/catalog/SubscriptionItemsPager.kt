/*
 * Pages through the VOD catalog items of one subscription, using the search service. It works like
 * the live-channel pager: setSubscriptionId must come first, then each fetchPage sends the "SUB"
 * key, the device types from Koin and the base class's offset.
 */
package app.catalog

import app.log2.PayTvLogger as AppLogger
import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import app.di3.ConfigKeys
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

class SubscriptionItemsPager(
    private val quadezoRetrofitService: SearchService
) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>(), KoinComponent {

    /**
     * -1 is the unset marker that fetchPage checks and logs.
     */
    private var subscriptionId: Long = -1

    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        if (subscriptionId == -1L) {
            AppLogger.e("subscriptionId not set")
        }
        return quadezoRetrofitService.getVodChildrenSubscriptionFromQuadezo(
            subscriptionKey(subscriptionId),
            get(ConfigKeys.caDeviceTypesKey),
            offset = getOffset()
        )
    }

    fun setSubscriptionId(subscriptionId: Long) {
        this.subscriptionId = subscriptionId
    }

    companion object {
        /**
         * Builds the same "SUB" key as the channel pager, e.g. 3 gives "SUB3".
         */
        fun subscriptionKey(subId: Long) = "SUB$subId"
    }
}
