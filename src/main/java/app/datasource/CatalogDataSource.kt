package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem

/**
 * Catalogue lookups of the detail screens: a series' seasons, a season's episodes, items by pid and
 * the items of one content id.
 */
interface CatalogDataSource : CatalogContentDataSource {
    suspend fun loadSeriesItems(seriesId: Long): Result<ApiException, List<QuadezoGenericCatalogItem>>
    suspend fun loadSeasonEpisodes(seasonId: Long): Result<ApiException, List<QuadezoGenericCatalogItem>>
    suspend fun loadItemsByPids(pids: List<String>): Result<ApiException, List<QuadezoGenericCatalogItem>>
    suspend fun loadContentItems(id: Long): Result<ApiException, List<QuadezoItem>>
}
