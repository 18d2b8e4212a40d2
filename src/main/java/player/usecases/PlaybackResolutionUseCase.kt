/*
 * Suspending contract that turns playable videos, the item, an optional user and a playback-origin
 * string into play parameters or an ApiException.
 */
package player.usecases

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.Video

interface PlaybackResolutionUseCase {
    suspend operator fun invoke(
        playableVideos: List<Video>,
        playableItem: PlayableItem,
        user: User?,
        playbackOrigin: String,
    ): Result<ApiException, PlayVideoParameters>
}
