/*
 * Closed set of player commands and notices, made of singleton objects with no payload and data
 * classes carrying the item, error, schedule or location involved, so a when over PlayerEvent can
 * match every case.
 */
package app.player.event

import app.error.ApiException
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import playback.PlaybackSource

sealed class PlayerEvent {
    object ResetPlayer : PlayerEvent()
    object StopPlayer : PlayerEvent()
    data class OnPlayCompleted(val playableItem: PlayableItem) : PlayerEvent()
    /**
     * playableItem is nullable here, unlike OnPlayCompleted, which requires one.
     */
    data class OnPlayerReady(val playableItem: PlayableItem?) : PlayerEvent()
    data class OnSessionRequestFailure(val exception: ApiException) : PlayerEvent()
    object RetryPlayback : PlayerEvent()
    /**
     * Both flags travel with the optional item, so forceUpdate and initLoadingAnimation are set
     * independently.
     */
    data class ShowLoadingCoverView(val playableItem: PlayableItem?, val forceUpdate: Boolean, val initLoadingAnimation: Boolean) : PlayerEvent()
    object HideLoadingCoverView : PlayerEvent()
    data class ShowNorvaRenScreen(val ageRatingName: String) : PlayerEvent()
    data class UpdateLivePlayerView(val liveSchedule: LiveSchedule?, val lineUpItem: LineUpItem?, val positionSeconds: Long) : PlayerEvent()
    data class UpdatePlaybackLocation(val playbackLocation: PlaybackSource) : PlayerEvent()
    data class UpdateSelectedLineUpItem(val lineUpItem: LineUpItem?) : PlayerEvent()
}
