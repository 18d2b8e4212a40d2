/*
 * Contract for loading a playable item by content ID and an optional type. A success may still
 * carry a null item.
 */
package player.usecases

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.ItemType

interface PlayableItemUseCase {
    suspend fun getPlayableItem(
        contentId: Long,
        itemType: ItemType?
    ): Result<ApiException, PlayableItem?>
}
