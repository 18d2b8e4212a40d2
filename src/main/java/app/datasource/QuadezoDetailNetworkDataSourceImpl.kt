/*
 * Loads catalog items for an item, season, series or list of pids through Quadezo requests
 * resolved from Koin. Each method configures its request before fetching and maps only the success
 * branch of the Result, so failures pass to the caller unchanged. Paged requests read content.list
 * from the first page, while the pid lookup reads content directly.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem
import com.melvero.mca.gvpclient.model.quadezo.baseCompact
import com.melvero.mca.gvpclient.model.quadezo.compact
import quadezo.request.QuadezoItemsRequest
import org.koin.core.KoinComponent
import org.koin.core.get
import app.catalog.SeasonItemsPager
import app.catalog.SeriesItemsPager
import quadezo.contents.ContentsVoDService

class QuadezoDetailNetworkDataSourceImpl : CatalogDataSource, KoinComponent {

    /**
     * compact() runs on the items, but the run block yields the parameter, so the caller gets back
     * the same list it passed in.
     */
    private fun compactCatalog(items: List<QuadezoGenericCatalogItem>): List<QuadezoGenericCatalogItem> =
        items.compact().run { items }

    override suspend fun loadContentItems(id: Long): Result<ApiException, List<QuadezoItem>> {
        return get<QuadezoItemsRequest>()
            .apply {
                // The item id is set before requestFirstPage, so the first page fetched belongs to
                // that item.
                this.setItemId(itemId = id)
            }
            .requestFirstPage()
            .map {
                val items = it.content.list
                // baseCompact() is called on the fetched list. The success then holds that same
                // list.
                items.baseCompact()
                items
            }
    }

    override suspend fun loadSeasonEpisodes(seasonId: Long): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        return get<SeasonItemsPager>()
            .apply {
                setSeasonId(seasonId = seasonId)
            }
            .requestFirstPage()
            .map {
                // map only runs on success. A failure from the pager reaches the caller unchanged.
                compactCatalog(it.content.list)
            }
    }

    /**
     * This lookup is not paged: the pids are set on the service, and getData returns one response
     * whose content is the list itself.
     */
    override suspend fun loadItemsByPids(pids: List<String>): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        return get<ContentsVoDService>()
            .apply {
                updatePids(pids = pids)
            }.getData().map {
                compactCatalog(it.content)
            }
    }

    override suspend fun loadSeriesItems(seriesId: Long): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        return get<SeriesItemsPager>()
            .apply {
                setSeriesId(seriesId = seriesId)
            }
            .requestFirstPage()
            .map {
                compactCatalog(it.content.list)
            }
    }
}
