/*
 * Declares the calls a player view answers: state queries, release and reset, setters for
 * controls, tracks and progress, and show or hide calls for content, errors and overlays. Only
 * signatures appear, so the nullability in their parameter types is what callers must respect.
 */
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
 * Operations a player view exposes to its controller (PlayerContainerView). Items may be null;
 * lists hold no null entries.
 */
interface PlayerViewContract {
    fun onBackPressed()
    fun onResume()
    fun dispatchTouch(event: MotionEvent)

    fun isLoading(): Boolean
    fun isLiveMode(): Boolean
    fun isPlaying(): Boolean
    fun isPlaybackReady(): Boolean
    fun isSeeking(): Boolean
    fun isHomeZoneShown(): Boolean

    fun isCastAvailable(): Boolean
    fun isFullscreen(): Boolean
    fun isVisible(): Boolean

    fun releasePlayer()
    fun reset()
    fun pausePlayback()
    fun resetProgress()

    fun setLiveSend2TVView(playableItem: PlayableItem?)
    fun setVoDSend2TVView(playableItem: PlayableItem?)
    fun setPlayerMode(streamType: StreamType2)

    fun setCentralControlsAndSeekbarEnabled(isVisible: Boolean)
    fun setForwardButtonEnabled(enabled: Boolean)
    fun setBingeWatchingCallback(listener: View.OnClickListener?)

    /**
     * The list may be null.
     */
    fun setLineUp(lineUp: List<LineUpItem>?, requestFocus: Boolean)
    /**
     * currentVideoId is an Int, while the selected track ids in setTracks are nullable Strings.
     */
    fun setPlaylist(playlist: List<Video>, currentVideoId: Int)
    /**
     * Each selected id is paired with the track list after it, audio first and then text. Any of
     * the four may be null.
     */
    fun setTracks(audioSelectedId: String?, audioTracks: List<PopoverItem>?, textSelectedId: String?, textTracks: List<PopoverItem>?)

    fun setControlsEnabled(enabled: Boolean)
    fun setMuted(isMuted: Boolean)
    fun setFullscreen(fullscreen: Boolean)
    fun setPlaying(playing: Boolean)

    fun setNowPlaying(playable: PlayableItem?)
    fun setThumbnails(vttThumbnail: Thumbnail?, playerThumbnail: Thumbnail?)
    /**
     * Two progress setters: updateProgress takes elapsed time as a Long with a buffer percentage,
     * while setProgress takes current and total as Ints.
     */
    fun updateProgress(elapsed: Long, bufferedPercent: Int)
    fun setProgress(current: Int, total: Int)
    fun seekTo(position: Int)

    fun showPlayable(playable: PlayableItem?)
    fun showError()
    fun showMessage(message: String)
    fun showHomeZone(zone: HomeZoneResult)
    fun showLineUpItem(item: LineUpItem?)
    fun showLiveSchedule(liveSchedule: LiveSchedule?, channelItem: LineUpItem?)
    /**
     * Unlike showLiveSchedule, this call requires a non-null channel item.
     */
    fun showLiveProgress(liveSchedule: LiveSchedule?, channelItem: LineUpItem, initialProgress: Long)
    fun showLoading()
    /**
     * The cover list is non-null; only the rights list and the schedule may be null.
     */
    fun showRelatedContent(relatedContentList: List<GenericCoverItem>, videoRights: List<UserRight>?, liveSchedule: LiveSchedule?)
    fun showRelatedVideos(relatedVideos: List<Video>?, startPosition: Int)

    fun hideLoading()
    fun hideOverlay()
    fun hidePlayer()
    fun hideCenterControls()
    fun hideRelatedContent()

    /**
     * Takes the whole playback source rather than single fields.
     */
    fun updateState(playbackSource: PlaybackSource)
}
