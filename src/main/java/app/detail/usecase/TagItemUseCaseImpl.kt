/*
 * Writes a tag through UserRepository and, only when that write succeeds, resets the
 * UserContentManager timestamp and, for LCH items, the home repository. A failure comes back
 * unchanged with neither reset done.
 */
package app.detail.usecase

import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import app.user2.UserContentManager
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import org.koin.core.KoinComponent
import repository.home.HomeRepository

internal class TagItemUseCaseImpl(
    private val userRepository: UserRepository,
    private val homeRepository: HomeRepository,
) : TagItemUseCase,
    KoinComponent {

    override suspend fun tagItem(
        itemId: Long,
        itemType: ItemType,
        tagType: TagType,
        tagValue: Boolean,
        trackId: String?,
        uxReference: String?,
    ): Result<ApiException, Boolean> {
        // toResult turns the repository response into a Result<ApiException, Boolean>, so success
        // can be checked below.
        val result = userRepository.setItemTag(itemId, itemType, tagType, tagValue, trackId, uxReference).toResult()

        if (result.isSuccess) {
            UserContentManager.resetTimestamp()

            // Only LCH items reset homeRepository; every other item type leaves home data as it
            // is.
            if (itemType == ItemType.LCH) {
                homeRepository.reset()
            }
        }

        return result
    }
}
