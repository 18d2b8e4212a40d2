/*
 * Coroutine-based storage contract for downloaded items of type T, covering insert, update,
 * removal by id, removal of everything and listing.
 */
package app.downloads3

interface LocalSource<T> {

    suspend fun insert(downloadItem: T): Long
    suspend fun update(downloadItem: T): Boolean
    suspend fun remove(downloadItemId: Long)
    suspend fun removeAll()
    suspend fun fetchItems(): List<T>
}
