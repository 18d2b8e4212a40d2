/*
 * Removes the HIDDEN tag from a live channel item through UnTagItemUseCase. On success, it resets
 * the hidden-channel and home repositories before returning the untag value. A failure is rebuilt
 * with the same error and nothing is reset.
 */
package app.livechannel

import app.detail.usecase.UnTagItemUseCase
import app.error.ApiException
import app.livechannels.HiddenChannelsRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import org.koin.core.KoinComponent
import repository.home.HomeRepository

class UnTagHiddenLiveChannelUseCaseImpl(
    private val unTagItemUseCase: UnTagItemUseCase,
    private val homeRepository: HomeRepository,
    private val hiddenChannelsRepository: HiddenChannelsRepository,
): UnTagHiddenLiveChannelUseCase, KoinComponent {

    override suspend fun untag(liveChannelId: Long): Result<ApiException, Boolean> {
        return when(val unTagResult = unTagItemUseCase.untagItem(liveChannelId, ItemType.LCH, TagType.HIDDEN)) {
            is Result.Failure -> Result.failure(unTagResult.error)
            is Result.Success -> {
                hiddenChannelsRepository.reset()
                homeRepository.reset()

                Result.success(unTagResult.value)
            }
        }
    }
}
