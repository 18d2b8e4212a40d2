/*
 * Fetches one page of a season's child catalog items from the search service. setSeasonId must run
 * before fetchPage. Each fetch builds the season key, resolves the device types from Koin by
 * ConfigKeys.caDeviceTypesKey and passes the offset that the paging base class supplies.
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

class SeasonItemsPager(
    private val quadezoRetrofitService: SearchService
) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>(), KoinComponent {

    /**
     * -1 marks the id as not yet set; fetchPage only logs an error for it.
     */
    private var seasonId: Long = -1

    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        if (seasonId == -1L) {
            AppLogger.e("seasonId not set")
        }
        return quadezoRetrofitService.getEpisodesChildrenFromQuadezo(
            contentPid = seasonKey(seasonId),
            devicesTypes = get(ConfigKeys.caDeviceTypesKey),
            offset = getOffset()
        )
    }

    fun setSeasonId(seasonId: Long) {
        this.seasonId = seasonId
    }

    companion object {
        /**
         * Gives the prefix that catalogItemTypeOf maps to SEASON, e.g. 42 gives "SEA42".
         */
        fun seasonKey(seasonId: Long) = "SEA$seasonId"
    }
}
