package playlist2

import com.melvero.mca.gvpclient.model.app.PlaylistBookmark

/**
 * Contract for reading, saving and clearing playlist bookmarks keyed by channel id. A missing
 * bookmark can come back as null.
 */
interface PlaylistBookmarkRepository {
    suspend fun getBookmark(channelId: Long): PlaylistBookmark?

    suspend fun saveBookmark(channelId: Long, playlistBookmark: PlaylistBookmark)

    suspend fun clearBookmarks()
}
