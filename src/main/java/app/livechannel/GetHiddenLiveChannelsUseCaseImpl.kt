/*
 * Loads the hidden live channels from the channels repository on the injected dispatcher and
 * passes them on as a Result.
 */
package app.livechannel

import app.error.ApiException
import app.livechannels.ChannelsRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class GetHiddenLiveChannelsUseCaseImpl(
    private val hiddenChannelsRepository: ChannelsRepository,
    private val dispatcher: CoroutineContext,
) : GetHiddenLiveChannelsUseCase, KoinComponent {

    override suspend fun invoke(): Result<ApiException, List<LiveChannel>> = withContext(dispatcher) {
            var result: List<LiveChannel> = emptyList()
            when (val response = hiddenChannelsRepository.loadLiveChannels()) {
                is Result.Success -> result = response.value
                is Result.Failure -> {
                    val exception = response.error
                    // The repository's own error is not passed on: every failure reaches the
                    // caller as a new ApiException with this fixed message.
                    return@withContext Result.failure(ApiException("Error fetching hidden channels"))
                }
            }
            // Reached only after Success, so result holds the loaded list.
            Result.success(result)
        }
}
