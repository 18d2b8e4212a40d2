/*
 * Acts only when the profile type is 3: it records the sync time if the session's position
 * changed, and otherwise deletes an idle session's channel from the local data source.
 */
package player.usecases

import com.melvero.mca.go.common.usecases.BaseUseCase
import app.livechannel2.LiveChannelLocalDataSource
import app.player.state.PlayerSession
import app.SessionFacade

class SaveLastPlayedChannelUseCaseImpl(
    private val liveChannelRepository: LiveChannelLocalDataSource
) : BaseUseCase(), SaveLastPlayedChannel {
    override suspend operator fun invoke(playerSession: PlayerSession) {
        if (SessionFacade.getProfileType() == 3) {
            // The first matching branch wins, so an idle session whose position changed only
            // records the sync time and keeps its channel; a null liveChannel skips deletion.
            when {
                playerSession.hasPositionChanged() -> {
                    playerSession.recordSyncTime()
                }

                playerSession.isPlaybackIdle() -> {
                    playerSession.liveChannel?.let {
                        liveChannelRepository.deleteChannel(it.id)
                    }
                }
            }
        }
    }
}
