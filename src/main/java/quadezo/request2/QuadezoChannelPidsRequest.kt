/*
 * Builds paged catalog requests for a list of channels within a time window. The caller sets the
 * pids and the window first. The base paging class then takes the pids from getPids and calls
 * fetchPage once per page. Each call reads the device types from Koin and sends requestStart,
 * endTime, the include-all flag and the base class offset.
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
import catalog.search2.SearchService
import app.util.joinItemsWithPrefix

class QuadezoChannelPidsRequest(
    private val quadezoRetrofitService: SearchService
) : BasePaginatedPidsRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>(), KoinComponent {
    /**
     * Must be set with setPids before paging starts, because getPids reads it and reading a
     * lateinit property before assignment throws.
     */
    lateinit var channelIds: List<String>
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    private var requestStart: Long = 0L
    private var includeAll = false

    override suspend fun fetchPage(pids: List<String>): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        val caDeviceTypes: String = get(qualifier = ConfigKeys.caDeviceTypesKey)

        // The pids are passed through joinItemsWithPrefix with the "LCH" prefix.
        return quadezoRetrofitService.getChannelPidsPage(
            caDeviceTypes = caDeviceTypes,
            startDateTime = requestStart.toString(),
            includeAll = includeAll,
            channelPids = joinItemsWithPrefix(pids, "LCH", true),
            startItem = super.offset,
            endDateTime = endTime.toString(),
        )
    }

    override fun getPids(): List<String> = channelIds

    // Only requestStart and endTime are sent with the request.
    fun setTimeRange(startTime: Long, endTime: Long, requestStart: Long, includeAll: Boolean) {
        this.startTime = startTime
        this.endTime = endTime
        this.requestStart = requestStart
        this.includeAll = includeAll
    }

    fun setPids(pids: List<String>) {
        channelIds = pids
    }
}
