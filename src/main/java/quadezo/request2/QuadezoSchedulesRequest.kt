/*
 * Builds paged schedule requests for a list of channels within a time window. It follows the same
 * flow as QuadezoChannelPidsRequest. Its fetchPage also sends a media type from
 * getChannelMapFilter and a page size, and always sends includeAll as false.
 */
package quadezo.request2

import network.ApiResponse
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import app.di3.ConfigKeys
import org.koin.core.KoinComponent
import org.koin.core.get
import app.paging.BasePaginatedPidsRequest
import app.paging.getChannelMapFilter
import catalog.search2.SearchService
import app.util.joinItemsWithPrefix

class QuadezoSchedulesRequest(
    private val quadezoRetrofitService: SearchService
) : BasePaginatedPidsRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>(), KoinComponent {
    /**
     * Set with setPids before paging, because getPids reads it and reading a lateinit property
     * before assignment throws.
     */
    lateinit var channelIds: List<String>
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    private var requestStart: Long = 0L
    /**
     * Defaults to 1000 until setTimeRange replaces it, and fetchPage sends it as pageSize on every
     * page.
     */
    private var requestPageSize: Int = 1000
    override suspend fun fetchPage(pids: List<String>): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        val caDeviceTypes: String = get(qualifier = ConfigKeys.caDeviceTypesKey)

        // The pids are passed through joinItemsWithPrefix with the "LCH" prefix, and the start
        // item comes from the base class offset.
        return quadezoRetrofitService.getSchedulesPage(
            caDeviceTypes = caDeviceTypes,
            mediaType = getChannelMapFilter(),
            startDateTime = requestStart.toString(),
            includeAll = false,
            endDateTime = endTime.toString(),
            pageSize = requestPageSize,
            channelPids = joinItemsWithPrefix(pids, "LCH", true),
            startItem = super.offset,
        )
    }

    override fun getPids(): List<String> = channelIds


    // Only requestStart and endTime are sent with the request.
    fun setTimeRange(startTime: Long, endTime: Long, requestStart: Long, pageSize: Int) {
        this.startTime = startTime
        this.endTime = endTime
        this.requestStart = requestStart
        this.requestPageSize = pageSize
    }

    fun setPids(pids: List<String>) {
        channelIds = pids
    }
}
