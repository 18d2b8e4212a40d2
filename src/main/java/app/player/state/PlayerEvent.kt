/*
 * Defines the closed set of events the player state code passes around, each one either a
 * payload-free singleton or a data class carrying the values it needs. Because the class is sealed
 * and every subclass is nested here, a `when` over a PlayerEvent can cover all cases without an
 * `else` branch. Adding a subclass makes such exhaustive `when` expressions fail to compile until
 * they handle it.
 */
package app.player.state

import app.content.PopoverItem
import app.error.ApiException
import app.related.GenericCoverItem
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.AgeRating
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.Video
import playback.PlaybackSource
import playback.StreamType2

sealed class PlayerEvent {
    /**
     * Each `object` event has exactly one instance and no fields, so an `is` check and `==` give
     * the same answer for it.
     */
    object OnInit: PlayerEvent()
    object OnBackPressed: PlayerEvent()
    object OnHome: PlayerEvent()
    object BackToLive: PlayerEvent()
    object Stop: PlayerEvent()
    object OnRelease: PlayerEvent()
    object SetUpPlayer: PlayerEvent()
    object UpdateTracks: PlayerEvent()
    object HideBingeWatchingButton: PlayerEvent()
    object HideLoadingCoverView: PlayerEvent()
    object HideNorvaRenScreen: PlayerEvent()
    object HideRelatedContent: PlayerEvent()
    object ShowSettings: PlayerEvent()
    object Start: PlayerEvent()
    object Play: PlayerEvent()
    object Play2: PlayerEvent()
    object Idle: PlayerEvent()
    object Retry: PlayerEvent()
    object Refresh: PlayerEvent()
    object Reset: PlayerEvent()
    object Back: PlayerEvent()
    object Exit: PlayerEvent()
    object Finish: PlayerEvent()
    object NCardAvailability: PlayerEvent()
    /**
     * Data class events compare by value, so two events with equal fields are equal. A default of
     * false here, as in OnPause, OnResume, CheckNorvaRen and UpdateSchedule, makes the
     * no-argument form carry false: OnLoading() equals OnLoading(false).
     */
    data class OnLoading(val isLoading: Boolean = false): PlayerEvent()
    data class UpdateVolumeControlButton(val isMute: Boolean): PlayerEvent()
    data class SetControlsEnabled(val isEnabled: Boolean): PlayerEvent()
    data class SetForwardButtonEnabled(val isEnabled: Boolean): PlayerEvent()
    data class SetPlayerMode(val playerMode: StreamType2): PlayerEvent()
    data class SetLiveSend2TVView(val playableItem: PlayableItem): PlayerEvent()
    data class SetVodSend2TVView(val playableItem: PlayableItem): PlayerEvent()
    data class OnPause(val isRemote: Boolean = false): PlayerEvent()
    /**
     * The PIN flag and the rating are independent fields, so a request may ask for the PIN while
     * carrying a null rating.
     */
    data class NorvaRenRequest(val needToShowPin: Boolean, val ageRating: AgeRating?): PlayerEvent()
    /**
     * Equality compares all three fields, and for the track selector that comparison uses
     * TrackSelector's own equals.
     */
    data class UpdateResumeData(val playableItem: PlayableItem, val playbackTracks: TrackSelector, val resumeTime: Long): PlayerEvent()
    data class ProcessResumeTime(val resumeData: ResumeData?): PlayerEvent()
    data class OnResume(val isRemote: Boolean = false): PlayerEvent()
    /**
     * The item may be null, so the event can be sent before any PlayableItem is known.
     */
    data class ShowLoadingCoverView(val playableItem: PlayableItem?): PlayerEvent()
    data class OnPlayCompleted(val playableItem: PlayableItem): PlayerEvent()
    data class CheckNorvaRen(val needToShowpin: Boolean = false): PlayerEvent()
    /**
     * Both the schedule and the line-up item may be null, while the position is always present as
     * a Long.
     */
    data class UpdateLivePlayerView(val liveSchedule: LiveSchedule?, val lineUpItem: LineUpItem?, val positionSeconds: Long): PlayerEvent()
    /**
     * Passing a non-null schedule is optional; omitting it gives the same event as passing null.
     * The two lists compare element by element under data class equality.
     */
    data class ShowRelatedContent(val list: List<GenericCoverItem>, val userRights: List<UserRight>, val nowLiveSchedule: LiveSchedule? = null): PlayerEvent()
    data class UpdatePlaybackLocation(val playbackLocation: PlaybackSource): PlayerEvent()
    data class UpdateSchedule(val forceUpdate: Boolean = false): PlayerEvent()
    /**
     * The line-up list is paired with the panic flag in one event, so both values arrive together.
     */
    data class OnUpdateLineUp(val lineUp: List<LineUpItem>, val isPanicModeEnabled: Boolean): PlayerEvent()
    data class UpdateSelectedLineUpItem(val lineUpItem: LineUpItem?): PlayerEvent()
    data class UpdateLiveInfo(val liveProgram: LiveSchedule?, val lineUpItem: LineUpItem?): PlayerEvent()
    data class OnZappingLineUpItem(val playableItem: PlayableItem): PlayerEvent()
    data class UpdateVodInfo(val playableItem: PlayableItem): PlayerEvent()
    data class UpdatePopoverQuality(val playableVideos: List<Video>, val selectedVideoUrlIndex: Int): PlayerEvent()
    /**
     * Audio and subtitle each get a selected code string plus the list of popover items offered,
     * all in one event.
     */
    data class OnUpdateAudioSubtitle(val audioCodeTrackSelected: String, val audioActionItemList: List<PopoverItem>, val subtitleCodeTrackSelected: String, val subtitleActionItemList: List<PopoverItem>): PlayerEvent()
    data class OnNewContent(val playableItem: PlayableItem): PlayerEvent()
    data class ShowBingeWatchingButton(val showCountDown: Boolean, val countDown: Int): PlayerEvent()
    data class ShowNorvaRenScreen(val ageRatingName: String): PlayerEvent()
    data class UpdateTextSubtitle(val text: String?): PlayerEvent()

    /**
     * The exception object is stored as passed, and equality for this event follows ApiException's
     * equals.
     */
    data class OnSessionRequestFailure(val exception: ApiException): PlayerEvent()
}
