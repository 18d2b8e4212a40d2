/*
 * Requests one page of a series' seasons from the search service. The series id comes from
 * setSeriesId, which has to be called before fetchPage. The device types are resolved from Koin on
 * every fetch, and the offset comes from the paging base class.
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

class SeriesItemsPager(
    private val quadezoRetrofitService: SearchService
) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>(), KoinComponent {

    /**
     * Stays -1 until setSeriesId is called; fetchPage checks for it and logs.
     */
    private var seriesId: Long = -1

    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        if (seriesId == -1L) {
            AppLogger.e("seriesId not set")
        }
        return quadezoRetrofitService.getContentChildrenSeasonsFromQuadezo(
            seriesKey(seriesId),
            get(ConfigKeys.caDeviceTypesKey),
            offset = getOffset()
        )
    }

    fun setSeriesId(seriesId: Long) {
        this.seriesId = seriesId
    }

    companion object {
        /**
         * Gives the prefix that catalogItemTypeOf maps to SERIE, e.g. 7 gives "SER7".
         */
        fun seriesKey(seriesId: Long) = "SER$seriesId"
    }
}
