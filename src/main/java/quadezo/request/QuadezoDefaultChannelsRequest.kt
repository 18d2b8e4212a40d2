/*
 * Fetches default channels in pages, sending the device types configured in Koin, a page size and
 * the inherited offset.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import catalog.search2.QuadezoChannelService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import app.di3.ConfigKeys
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

class QuadezoDefaultChannelsRequest(private val quadezoService: QuadezoChannelService) : BasePaginatedRequest<BasePaginatedContent<QuadezoChannel>>(), KoinComponent {
    private var pageSize = 1_000

    override suspend fun fetchPage() : Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>>{
        // Looked up on every fetchPage call, not stored, so each page sends whatever string is
        // bound to this key at that moment.
        val caDeviceTypes = get<String>(ConfigKeys.caDeviceTypesForMenuKey)

        return quadezoService.fetchDefaultChannels(
            caDeviceTypes = caDeviceTypes,
            pageSize = pageSize,
            offset = offset
        )
    }

    /**
     * Applies from the next fetchPage on; the default is 1,000. The value is passed through
     * unchecked, so any size given reaches the service as is.
     */
    fun setPageSize(pageSize : Int){
        this.pageSize = pageSize
    }
}
