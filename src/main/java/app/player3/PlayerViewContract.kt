package app.player3

import android.view.View
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import app.content.PopoverItem
import app.related.GenericCoverItem
import playback.PlaybackSource
import playback.StreamType2
import android.view.MotionEvent

/**
 * Operations a player view exposes to its controller. Almost every argument is nullable, so
 * implementations must accept null items, lists and sources.
 */
interface PlayerViewContract {
    fun onBackPressed()
    fun onResume()
    /**
     * Implementations must tolerate a null event.
     */
    fun handleTouchEvent(event: MotionEvent?)

    fun isActive(): Boolean
    fun isLoading(): Boolean
    fun isLiveMode(): Boolean
    fun isPlaying(): Boolean
    fun isPlaybackReady(): Boolean

    fun isCastAvailable(): Boolean
    fun isFullscreen(): Boolean
    fun isVisible(): Boolean
    fun isEmbedded(): Boolean

    fun loadVideo(videoUrl: String?)
    fun releasePlayer()
    fun reset()
    fun pausePlayback()
    fun resetProgress()

    fun setLiveSend2TVView(playableItem: PlayableItem?)
    fun setVoDSend2TVView(playableItem: PlayableItem?)
    fun setPlayerMode(streamType: StreamType2?)

    fun setCentralControlsAndSeekbarEnabled(isVisible: Boolean)
    fun setForwardButtonEnabled(enabled: Boolean)
    fun setBingeWatchingCallback(listener: View.OnClickListener?)

    /**
     * Both the list and each of its entries may be null.
     */
    fun setLineUp(lineUp: List<LineUpItem?>?, requestFocus: Boolean)
    fun setPlaylist(playlist: List<Video?>?, currentVideoId: Int)
    /**
     * Each selected id is paired with the track list after it, text first and then audio. Any of
     * the four may be null.
     */
    fun setTracks(textSelectedId: String?, textTracks: List<PopoverItem?>?, audioSelectedId: String?, audioTracks: List<PopoverItem?>?)

    fun setControlsEnabled(enabled: Boolean)
    fun setMuted(isMuted: Boolean)
    fun setFullscreen(fullscreen: Boolean)
    fun setLocked(isLocked: Boolean)

    fun setNowPlaying(playable: PlayableItem?)
    fun setSize(width: Int, height: Int)
    fun setThumbnails(vttThumbnail: Thumbnail?, playerThumbnail: Thumbnail?)
    fun updateProgress(elapsed: Long, bufferedPercent: Int)

    fun onOrientationChanged(orientation: Int)
    fun showPlayable(playable: PlayableItem?)
    fun showError()
    fun showHomeZone(zone: HomeZoneResult?)
    fun showLineUpItem(item: LineUpItem?)
    fun showLiveSchedule(liveSchedule: LiveSchedule?, channelItem: LineUpItem?)
    fun showLiveProgress(liveSchedule: LiveSchedule?, channelItem: LineUpItem?, initialProgress: Long)
    fun showLoading()
    fun showPlayer()
    fun showRelatedContent(relatedContentList: List<GenericCoverItem?>?, videoRights: List<UserRight?>?, liveSchedule: LiveSchedule?)
    fun showRelatedVideos(relatedVideos: List<Video?>?, startPosition: Int)

    fun hideLoading()
    fun hideOverlay()
    fun hidePlayer()
    fun hideCenterControls()

    /**
     * Accepts null, so an implementation must handle having no playback source.
     */
    fun updateState(playbackSource: PlaybackSource?)
}
