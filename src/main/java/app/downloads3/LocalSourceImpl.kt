/*
 * Stores PlayableItem downloads in the download database. Each public method switches to the
 * injected background context and then calls a private helper. The helper converts the item with
 * DownloadItemMapper and makes a blocking DAO call, so that call never runs on the caller's
 * context.
 */
package app.downloads3

import com.melvero.mca.go.data.persistence.DownloadDatabase
import com.melvero.mca.gvpclient.model.app.PlayableItem
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class LocalSourceImpl(private val database: DownloadDatabase,
                      private val bgDispatcher: CoroutineContext) : LocalSource<PlayableItem> {

    /**
     * Returns the Long produced by the DAO's insert unchanged.
     */
    override suspend fun insert(downloadItem: PlayableItem): Long {
        return withContext(bgDispatcher) {
            return@withContext insertItem(downloadItem)
        }
    }

    /**
     * Returns true only when the DAO reports exactly one updated row. For example, a count of 0,
     * when no stored row matches the item, gives false.
     */
    override suspend fun update(downloadItem: PlayableItem): Boolean {
        return withContext(bgDispatcher) {
            return@withContext updateItem(downloadItem) == UPDATE_OK
        }
    }

    override suspend fun remove(downloadItemId: Long) {
        return withContext(bgDispatcher) {
            deleteById(downloadItemId)
        }
    }

    override suspend fun removeAll() {
        return withContext(bgDispatcher) {
            clearAll()
        }
    }

    /**
     * Each call reads the whole table again and maps it; nothing is cached.
     */
    override suspend fun fetchItems(): List<PlayableItem> {
        return withContext(bgDispatcher) {
            return@withContext getAllItems()
        }
    }

    private fun insertItem(downloadItem: PlayableItem): Long {
        return database.downloadDao.insert(DownloadItemMapper.toDownloadItem(downloadItem))
    }

    private fun updateItem(downloadItem: PlayableItem): Int {
        return database.downloadDao.update(DownloadItemMapper.toDownloadItem(downloadItem))
    }

    private fun deleteById(id: Long) {
        return database.downloadDao.delete(id)
    }

    private fun clearAll() {
        return database.downloadDao.clear()
    }

    private fun getAllItems(): List<PlayableItem> {
        return DownloadItemMapper.toPlayableItems(database.downloadDao.fetchItems())
    }

    companion object {
        /**
         * Row count that update treats as success.
         */
        const val UPDATE_OK = 1
    }
}
