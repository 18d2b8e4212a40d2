/*
 * A generic item store: a synchronous list read plus suspending add, update, remove, pause, retry
 * and cancel calls, with removal user-initiated by default.
 */
package app.downloads

interface ItemCollectionStore<T> {

    fun getItems(): List<T>

    suspend fun addItem(item: T)

    suspend fun updateItem(item: T)

    suspend fun onRemove(itemId: Long, fromUser: Boolean = true)

    suspend fun pauseItem(itemId: Long)

    suspend fun retryItem(itemId: Long)

    suspend fun cancelItem(itemId: Long)
}
