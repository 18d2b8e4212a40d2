/*
 * Declares saving, reading and clearing playlist bookmarks keyed by channel id. A read may return
 * null.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.PlaylistBookmark

interface PlaylistBookmarkRepository {
    suspend fun getBookmark(channelId: Long): PlaylistBookmark?
    suspend fun saveBookmark(channelId: Long, playlistBookmark: PlaylistBookmark)
    suspend fun clearBookmarks()
}
