package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem
import com.melvero.mca.gvpclient.model.quadezo.baseCompact
import com.melvero.mca.gvpclient.model.quadezo.compact
import quadezo.request.QuadezoItemsRequest
import org.koin.core.KoinComponent
import org.koin.core.get
import app.catalog.SeasonItemsPager
import app.catalog.SeriesItemsPager
import vod.ContentsVoDService

class QuadezoDetailNetworkDataSourceImpl : CatalogDataSource, KoinComponent {

    /**
     * compact() runs on the list, but the same input list instance is what gets returned.
     */
    private fun compactCatalog(items: List<QuadezoGenericCatalogItem>): List<QuadezoGenericCatalogItem> =
        items.compact().run { items }

    override suspend fun getContentPid(contentId: Long): Either<ApiException, List<QuadezoItem>> {
        return get<QuadezoItemsRequest>()
            .apply {
                this.setItemId(id = contentId)
            }
            .fetchPage()
            .map {
                val items = it.content.list
                // baseCompact() is called on the fetched list. The Right then holds that same
                // list.
                items.baseCompact()
                items
            }
    }

    override suspend fun getEpisodesChildren(seasonId: Long): Either<ApiException, List<QuadezoGenericCatalogItem>> {
        return get<SeasonItemsPager>()
            .apply {
                setSeasonId(seasonId = seasonId)
            }
            .fetchPage()
            .map {
                // map only runs on success. A Left from the pager reaches the caller unchanged.
                compactCatalog(it.content.list)
            }
    }

    override suspend fun getContentsVoD(pids: List<String>): Either<ApiException, List<QuadezoGenericCatalogItem>> {
        return get<ContentsVoDService>()
            .apply {
                updatePids(pids = pids)
            }.getData().map {
                compactCatalog(it.content)
            }
    }

    override suspend fun getSeasonsChildren(seriesId: Long): Either<ApiException, List<QuadezoGenericCatalogItem>> {
        return get<SeriesItemsPager>()
            .apply {
                setSeriesId(seriesId = seriesId)
            }
            .fetchPage()
            .map {
                compactCatalog(it.content.list)
            }
    }
}
