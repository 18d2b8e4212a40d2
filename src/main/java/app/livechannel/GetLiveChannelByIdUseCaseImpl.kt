/*
 * Fetches one live channel by id from the local data source, switching to the dispatcher held by
 * BaseUseCase.
 */
package app.livechannel

import app.livechannel2.LiveChannelLocalDataSource
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class GetLiveChannelByIdUseCaseImpl(
    private val liveChannelRepository: LiveChannelLocalDataSource,
    dispatcher: CoroutineContext,
) : BaseUseCase(dispatcher), GetLiveChannelByIdUseCase {

    /**
     * An override cannot redeclare the interface's default, so callers that omit
     * withProgramsNowAndUpcoming get false; a missing channel comes back as null.
     */
    override suspend fun getLiveChannelById(channelId: Long, withProgramsNowAndUpcoming: Boolean): LiveChannel? {
        // The constructor's dispatcher is not a property, so this is the one BaseUseCase keeps.
        return withContext(dispatcher) {
            liveChannelRepository.selectLiveChannelById(channelId, withProgramsNowAndUpcoming)
        }
    }
}
