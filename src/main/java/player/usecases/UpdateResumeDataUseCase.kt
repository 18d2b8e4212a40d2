/*
 * Suspending contract that saves an item's resume time with the audio and subtitle tracks from a
 * track selector, returning success or a session error.
 */
package player.usecases

import app.player.state.TrackSelector
import app.tuple.Result
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.app.PlayableItem

interface UpdateResumeDataUseCase {
    suspend operator fun invoke(
        playableItem: PlayableItem,
        playbackTracks: TrackSelector,
        resumeTime: Long,
    ): Result<GVPSessionError, Boolean>
}
