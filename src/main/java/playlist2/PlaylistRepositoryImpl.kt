/*
 * Fetches a channel's cover list from the network data source on the injected ioDispatcher. The
 * response is wrapped into a Result carrying either an ApiException or the covers.
 */
package playlist2

import app.datasource.CoverNetworkDataSource
import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import com.melvero.mca.gvpclient.model.app.CoverContent
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class PlaylistRepositoryImpl(
    private val networkDataSource: CoverNetworkDataSource,
    private val ioDispatcher: CoroutineContext
) : PlaylistRepository {
    override suspend fun getPlaylist(channelPid: String): Result<ApiException, List<CoverContent>> {
        return withContext(ioDispatcher) {
            networkDataSource.getChannelCovers(channelPid).toResult()
        }
    }
}
