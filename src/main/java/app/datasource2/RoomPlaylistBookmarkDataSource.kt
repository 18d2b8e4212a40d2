/*
 * Implements PlaylistBookmarkRepository on top of a Room database, converting between the app's
 * PlaylistBookmark model and stored entities per channel id. Each call fetches the DAO from the
 * database, and no other state is held.
 */
package app.datasource2

import com.melvero.mca.gvpclient.db.room.PlaylistBookmarkDatabase
import com.melvero.mca.gvpclient.model.app.PlaylistBookmark
import com.melvero.mca.gvpclient.model.app.toPlaylistBookmark
import com.melvero.mca.gvpclient.model.app.toPlaylistBookmarkEntity
import cache.local.PlaylistBookmarkRepository

class RoomPlaylistBookmarkDataSource(
    private val roomDatabase: PlaylistBookmarkDatabase,
) : PlaylistBookmarkRepository {

    /**
     * Returns null when the DAO finds nothing for the channel; otherwise the entity is converted
     * to the app model.
     */
    override suspend fun getBookmark(channelId: Long): PlaylistBookmark? =
        roomDatabase.getPlaylistBookmarkDao()
            .getBookmarkByChannel(channelId)?.toPlaylistBookmark()

    override suspend fun saveBookmark(channelId: Long, playlistBookmark: PlaylistBookmark) {
        // The channel id is passed into the entity conversion because the bookmark is saved
        // against that id.
        roomDatabase.getPlaylistBookmarkDao().insertBookmark(playlistBookmark.toPlaylistBookmarkEntity(channelId))
    }

    override suspend fun clearBookmarks() {
        roomDatabase.getPlaylistBookmarkDao().clearBookmarks()
    }

}
