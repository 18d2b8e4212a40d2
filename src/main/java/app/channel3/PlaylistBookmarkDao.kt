/*
 * Declares storage for playlist bookmarks: a nullable lookup by channel, insert, and clear all.
 */
package app.channel3

import com.melvero.mca.gvpclient.db.room.PlaylistBookmarkEntity

interface PlaylistBookmarkDao {
    suspend fun getBookmarkByChannel(channelId: Long): PlaylistBookmarkEntity?

    fun insertBookmark(playlistBookmarkEntity: PlaylistBookmarkEntity): Long

    suspend fun clearBookmarks()
}
