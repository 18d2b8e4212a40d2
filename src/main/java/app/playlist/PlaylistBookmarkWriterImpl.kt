/*
 * Stores a channel's playback bookmark by handing the id and bookmark straight to
 * PlaylistBookmarkRepository.saveBookmark, with no checks of its own.
 */
package app.playlist

import com.melvero.mca.gvpclient.model.app.PlaylistBookmark
import playlist2.PlaylistBookmarkRepository

internal class PlaylistBookmarkWriterImpl(
    private val playlistBookmarkRepository: PlaylistBookmarkRepository,
) : PlaylistBookmarkWriter {
    override suspend fun saveBookmark(channelId: Long, playlistBookmark: PlaylistBookmark) {
        playlistBookmarkRepository.saveBookmark(channelId, playlistBookmark)
    }
}
