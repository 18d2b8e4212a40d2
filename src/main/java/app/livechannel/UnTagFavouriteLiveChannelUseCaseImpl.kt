/*
 * Removes the favourite tag from a live channel by calling the shared untag use case, which takes
 * no tag value. It resets the favourite channels repository only after success and passes a
 * failure's error on unchanged.
 */
package app.livechannel

import app.detail.usecase.UnTagItemUseCase
import app.error.ApiException
import app.livechannels.FavouriteChannelsRepository
import repository.home.HomeRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import org.koin.core.KoinComponent

class UnTagFavouriteLiveChannelUseCaseImpl(
    private val unTagItemUseCase: UnTagItemUseCase,
    private val homeRepository: HomeRepository,
    private val favouriteChannelsRepository: FavouriteChannelsRepository

) : UnTagFavouriteLiveChannelUseCase, KoinComponent {
    override suspend fun unTagFavourite(liveChannelId: Long): Result<ApiException, Boolean> {
        val response = unTagItemUseCase.untagItem(
            itemId = liveChannelId,
            itemType = ItemType.LCH,
            tagType = TagType.FAVORITE
        )
        return when (response) {
            is Result.Failure -> Result.failure(response.error)
            is Result.Success -> {
                // Skipped on failure, so the repository is reset only when the untag call
                // succeeds.
                favouriteChannelsRepository.reset()
                Result.success(response.value)
            }
        }
    }
}
