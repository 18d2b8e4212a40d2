/*
 * Reads a channel's playback bookmark by forwarding the id to
 * PlaylistBookmarkRepository.getBookmark, so a null from the repository reaches the caller as
 * null.
 */
package app.playlist

import com.melvero.mca.gvpclient.model.app.PlaylistBookmark
import playlist2.PlaylistBookmarkRepository

/**
 * Implementación del datasource de marcador que delega en [PlaylistBookmarkRepository].
 */
internal class PlaylistBookmarkSourceImpl(
    private val playlistBookmarkRepository: PlaylistBookmarkRepository,
) : PlaylistBookmarkSource {

    override suspend fun fetchBookmark(channelId: Long): PlaylistBookmark? =
        playlistBookmarkRepository.getBookmark(channelId)
}
