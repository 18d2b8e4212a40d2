/*
 * Contract for building live-channel playback parameters, returning them or an ApiException inside
 * Result.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.CommercializationType
import app.error.ApiException
import app.tuple.Result

interface LivePlayableVideosUseCase {
    /**
     * Channel and user are nullable; the shown implementation fails on a null channel and falls
     * back on a null user.
     */
    suspend fun fetchPlayableParameters(
            playableVideos: List<Video>,
            liveChannel: LiveChannel?,
            commercializationType: CommercializationType,
            user: User?,
            playbackOrigin: String?
    ): Result<ApiException, PlayVideoParameters>
}
