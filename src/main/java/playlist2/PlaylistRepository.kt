package playlist2

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CoverContent

/**
 * Contract for fetching a channel's covers as a result holding either an error or a list.
 */
interface PlaylistRepository {
    suspend fun getPlaylist(channelPid: String): Result<ApiException, List<CoverContent>>
}
