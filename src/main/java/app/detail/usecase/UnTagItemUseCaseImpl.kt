/*
 * Calls UserRepository.hasItemTag for the item and, on success, resets the UserContentManager
 * timestamp and, for LCH items, the home repository; the Result is returned unchanged either way.
 */
package app.detail.usecase

import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import app.user2.UserContentManager
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import repository.home.HomeRepository

internal class UnTagItemUseCaseImpl(
    private val userRepository: UserRepository,
    private val homeRepository: HomeRepository,
) : UnTagItemUseCase {

    override suspend fun untagItem(itemId: Long, itemType: ItemType, tagType: TagType,): Result<ApiException, Boolean> {
        // The Boolean in a success comes straight from hasItemTag.
        val result = userRepository.hasItemTag(itemId, itemType, tagType).toResult()

        if (result.isSuccess) {
            // Runs before the LCH check, so every successful call resets the timestamp.
            UserContentManager.resetTimestamp()

            if (itemType == ItemType.LCH) {
                homeRepository.reset()
            }
        }

        return result
    }
}
