package app.playlist

import com.melvero.mca.gvpclient.model.app.PlaylistBookmark

/**
 * Obtiene el marcador de reproducción de un canal.
 */
interface PlaylistBookmarkSource {
    /**
     * Nullable result, so callers must handle a channel without a bookmark.
     */
    suspend fun fetchBookmark(channelId: Long): PlaylistBookmark?
}
