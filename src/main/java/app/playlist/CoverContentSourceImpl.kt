/*
 * Fetches a channel's cover contents by passing its PID to PlaylistRepository.getPlaylist and
 * returning that Result unchanged, errors included.
 */
package app.playlist

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CoverContent
import playlist2.PlaylistRepository

/**
 * Implementación del datasource de portadas que delega en [PlaylistRepository].
 */
internal class CoverContentSourceImpl(
    private val playlistRepository: PlaylistRepository,
) : CoverContentSource {

    override suspend fun fetchCovers(channelPid: String): Result<ApiException, List<CoverContent>> =
        playlistRepository.getPlaylist(channelPid)
}
