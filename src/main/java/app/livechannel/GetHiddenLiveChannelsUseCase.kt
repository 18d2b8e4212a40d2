package app.livechannel

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import org.koin.core.KoinComponent

/**
 * UseCase to get the hidden live channels from the repository
 */
interface GetHiddenLiveChannelsUseCase : KoinComponent {
    /**
     * Failures are reported through the returned Result as an ApiException.
     */
    suspend operator fun invoke(): Result<ApiException, List<LiveChannel>>
}
