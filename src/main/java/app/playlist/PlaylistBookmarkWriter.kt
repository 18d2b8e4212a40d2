package app.playlist

import com.melvero.mca.gvpclient.model.app.PlaylistBookmark

/**
 * Escritura del marcador de reproducción de un canal.
 */
interface PlaylistBookmarkWriter {
    /**
     * Keyed by channel id, the same key PlaylistBookmarkSource reads with.
     */
    suspend fun saveBookmark(channelId: Long, playlistBookmark: PlaylistBookmark)
}
