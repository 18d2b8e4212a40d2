/*
 * Suspend contract for catalog detail lookups: seasons of a series, episodes of a season, items
 * for a list of pids, and items for one content id, each returned as a Result with ApiException on
 * failure.
 */
package app.detail

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem

interface DetailRepository {
    suspend fun getSeasons(seriesId: Long): Result<ApiException, List<QuadezoGenericCatalogItem>>
    suspend fun getEpisodes(seasonId: Long): Result<ApiException, List<QuadezoGenericCatalogItem>>
    suspend fun getContentInfo(pids: List<String>): Result<ApiException, List<QuadezoGenericCatalogItem>>
    suspend fun getContentPid(contentId: Long): Result<ApiException, List<QuadezoItem>>
}
