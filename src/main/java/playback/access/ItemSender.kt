/*
 * Sends a live playable item, either suspending until done or launching in a caller-supplied
 * scope.
 */
package playback.access

import app.live.LivePlayableItem
import kotlinx.coroutines.CoroutineScope

interface ItemSender {

    @Throws
    suspend fun sendItem(item: LivePlayableItem)

    fun sendItemAsync(item: LivePlayableItem, scope: CoroutineScope)
}
