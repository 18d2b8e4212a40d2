/*
 * Marks a live channel as favourite, or clears that mark, by tagging it through the shared tag use
 * case. It resets the favourite channels repository only when tagging succeeds and passes the tag
 * call's Boolean result back unchanged.
 */
package app.livechannel

import app.detail.usecase.TagItemUseCase
import app.error.ApiException
import app.livechannels.FavouriteChannelsRepository
import repository.home.HomeRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import org.koin.core.KoinComponent

class TagFavouriteLiveChannelUseCaseImpl(
    private val tagItemUseCase: TagItemUseCase,
    private val homeRepository: HomeRepository,
    private val favouriteChannelsRepository: FavouriteChannelsRepository
) : SetFavouriteLiveChannelUseCase, KoinComponent {
    override suspend fun setFavouriteLiveChannel(
        liveChannelId: Long,
        favorite: Boolean,
        trackId: String?,
        uxReference: String?
    ): Result<ApiException, Boolean> {
        val response = tagItemUseCase.tagItem(
            itemId = liveChannelId,
            itemType = ItemType.LCH,
            tagType = TagType.FAVORITE,
            tagValue = favorite
        )
        return when (response) {
            is Result.Failure -> Result.failure(response.error)
            is Result.Success -> {
                // Reset runs only on success, so a failed tag leaves the favourite repository as
                // it was.
                favouriteChannelsRepository.reset()
                Result.success(response.value)
            }
        }
    }
}
