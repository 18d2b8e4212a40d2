/*
 * Tags a live channel as hidden or visible through the shared tag use case. On success it resets
 * the home repository and then the hidden channels repository; on failure it returns the error
 * without touching either.
 */
package app.livechannel

import app.detail.usecase.TagItemUseCase
import app.error.ApiException
import app.livechannels.HiddenChannelsRepository
import repository.home.HomeRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import org.koin.core.KoinComponent

class TagHiddenLiveChannelUseCaseImpl(
    private val tagItemUseCase: TagItemUseCase,
    private val homeRepository: HomeRepository,
    private val hiddenChannelsRepository: HiddenChannelsRepository
) : TagHiddenLiveChannelUseCase, KoinComponent {
    override suspend fun tagHidden(
        liveChannelId: Long,
        hidden: Boolean,
        trackId: String?,
        uxReference: String?
    ): Result<ApiException, Boolean> {
        val response = tagItemUseCase.tagItem(
            itemId = liveChannelId,
            itemType = ItemType.LCH,
            tagType = TagType.HIDDEN,
            tagValue = hidden
        )
        return when (response) {
            is Result.Failure -> Result.failure(response.error)
            is Result.Success -> {
                // Both resets follow a successful tag only, and unlike the favourite use cases the
                // home repository is reset here too.
                homeRepository.reset()
                hiddenChannelsRepository.reset()
                Result.success(response.value)
            }
        }
    }
}
