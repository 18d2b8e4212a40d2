/*
 * Requests channels that match a text filter for the session's device key. The filter and page
 * size set by updateFilter are kept between pages, and each page is addressed by the inherited
 * offset.
 */
package quadezo.request

import app.SessionFacade
import app.paging.BasePaginatedRequest
import catalog.search2.QuadezoChannelService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import retrofit2.Response

/**
 * Pages through QuadezoChannelService filtered channels by the inherited offset, with up to 1,000
 * items per page unless updateFilter changes it.
 */
class QuadezoFilteredChannelsRequest(private val quadezoService: QuadezoChannelService) : BasePaginatedRequest<BasePaginatedContent<QuadezoChannel>>() {
    /**
     * Stays null until updateFilter receives a non-empty value, and is sent as null until then.
     */
    private var filterValue: String? = null
    private var pageSize = 1_000

    override suspend fun fetchPage() : Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>>{
        val deviceType = SessionFacade.deviceKey.orEmpty()

        return quadezoService.fetchFilteredChannels(
            filter = filterValue,
            deviceType = deviceType,
            pageSize = pageSize,
            offset = offset
        )
    }

    fun updateFilter(filterValue: String?, pageSize: Int) {
        // A null or empty filter leaves the earlier value in place, while the page size is always
        // replaced: updateFilter("news", 50) then updateFilter(null, 20) still sends "news", now
        // with page size 20.
        if (!filterValue.isNullOrEmpty()) this.filterValue = filterValue
        this.pageSize = pageSize
    }
}
