/*
 * Implements the bookmark repository by delegating each call to a local data source. Reads and
 * saves switch to the injected ioDispatcher and then resume the caller with the result. Clearing
 * calls the data source directly, without a dispatcher switch.
 */
package playlist2

import cache.local.PlaylistBookmarkRepository as PlaylistBookmarkLocalDataSource
import com.melvero.mca.gvpclient.model.app.PlaylistBookmark
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class PlaylistBookmarkRepositoryImpl(
    private val playlistBookmarkLocalDataSource: PlaylistBookmarkLocalDataSource,
    private val ioDispatcher: CoroutineContext
) :
    PlaylistBookmarkRepository {
    override suspend fun getBookmark(channelId: Long): PlaylistBookmark? {
        return withContext(ioDispatcher) {
            playlistBookmarkLocalDataSource.getBookmark(channelId)
        }
    }

    override suspend fun saveBookmark(channelId: Long, playlistBookmark: PlaylistBookmark) {
        withContext(ioDispatcher) {
            playlistBookmarkLocalDataSource.saveBookmark(channelId, playlistBookmark)
        }
    }

    /**
     * Runs on the caller's context, unlike getBookmark and saveBookmark.
     */
    override suspend fun clearBookmarks() {
        playlistBookmarkLocalDataSource.clearBookmarks()
    }
}
