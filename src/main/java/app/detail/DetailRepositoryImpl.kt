/*
 * Fulfils DetailRepository by running each CatalogDataSource load inside withContext on the
 * injected ioDispatcher, so callers may suspend from any thread.
 */
package app.detail

import app.datasource.CatalogDataSource
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DetailRepositoryImpl(
    private val detailNetworkDataSource: CatalogDataSource,
    private val ioDispatcher: CoroutineContext
) : DetailRepository {
    /**
     * A seriesId of -1 gets a failure Result with ApiException and no network call; any other
     * value, including other negatives, is passed through.
     */
    override suspend fun getSeasons(seriesId: Long) = if (seriesId != -1L) {
        withContext(context = ioDispatcher) {
            detailNetworkDataSource.loadSeriesItems(seriesId)
        }
    } else Result.failure(ApiException("Invalid Id"))

    /**
     * Applies the same -1 check as getSeasons, here to seasonId.
     */
    override suspend fun getEpisodes(seasonId: Long) = if (seasonId != -1L) {
        withContext(context = ioDispatcher) {
            detailNetworkDataSource.loadSeasonEpisodes(seasonId)
        }
    } else Result.failure(ApiException("Invalid Id"))

    /**
     * Has no guard, so an empty pids list is still forwarded to the data source.
     */
    override suspend fun getContentInfo(pids: List<String>) = withContext(ioDispatcher) {
        detailNetworkDataSource.loadItemsByPids(pids = pids)
    }

    override suspend fun getContentPid(contentId: Long): Result<ApiException, List<QuadezoItem>> =
        withContext(context = ioDispatcher) {
            detailNetworkDataSource.loadContentItems(id = contentId)
        }
}
