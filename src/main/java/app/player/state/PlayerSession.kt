package app.player.state

import android.app.Activity
import android.widget.RelativeLayout
import app.breadcrumb.Breadcrumb
import app.downloads2.CatalogItemModel
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.StreamType
import app.extensions.DateUtils
import app.log2.PayTvLogger as Logger
import playback.PlayerScreenMode
import playback.StreamType2
import playback.isEmbedded
import app.playback.TimeBounds
import app.playback.TimeHelper
import app.playback.cdnBufferMillis
import app.playback.firstStreamType
import app.playback.getFirstValidMedia
import app.playback.getMediaList
import app.playback.isDownloaded
import app.SessionFacade
import app.playback3.PlaybackSettings
import home.zone.PlaySource
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import org.koin.core.KoinComponent

/**
 * Represents the state for a single playback session of a [PlayableItem].
 *
 * [PlayerSession] encapsulates all contextual, temporal, and UI-related state
 * required before creating or updating playback state.
 *
 * A [PlayerSession] is reusable and mutable within its lifecycle.
 */
data class PlayerSession(

    val activity: Activity?,

    /**
     * The content item requested for playback.
     */
    var playableItem: PlayableItem?,

    /**
     * Navigation metadata, the origin of the playback request.
     */
    var breadcrumb: Breadcrumb?,

    /**
     * Whether launching the playback to a remote device is disabled.
     */
    var isDisableLaunchToRemote: Boolean,

    /**
     * UI container in which the player is embedded, if applicable.
     */
    val playerLayout: RelativeLayout?,

    /**
     * Playback tracks of this session.
     */
    val playbackTracks: TrackSelector,

    /**
     * The initial screen mode for this session.
     *
     * This may be overridden later by breadcrumbs, however it is preserved for fallback logic.
     */
    val startPlayerScreenMode: PlayerScreenMode,

    /**
     * Line-up items for embedded playback, if any.
     */
    var embeddedLineUp: List<LineUpItem>?,

    ) : KoinComponent {

    /**
     * The breadcrumb label of the current playback, taken from the breadcrumb.
     */
    var title: String? = breadcrumb?.norvaRen

    /**
     * Starts from the breadcrumb's checked flag and is false without a breadcrumb; reset() keeps
     * it while a title is present.
     */
    var canGoBack: Boolean = breadcrumb?.norvaRenChecked ?: false

    /**
     * Indicates whether playback is ready.
     */
    var isReady: Boolean = false

    /**
     * Indicates whether playback is fully concluded.
     */
    var isFinished: Boolean = false

    /**
     * Indicates whether playback is paused.
     */
    var isPaused: Boolean = false

    /**
     * Playback mode currently active.
     */
    var playbackMode: StreamType2? = null

    /**
     * Indicates whether seeking is in progress.
     */
    var isSeeking: Boolean = false

    var isRemoteControlled: Boolean = false

    var isAdsActive: Boolean = false

    var isResumeOnLaunch: Boolean = false

    var isLive: Boolean = false

    /**
     * Whether this session corresponds to a Binge Watching.
     */
    var isBingeWatching: Boolean = false

    var liveStream: LiveStream? = null

    /**
     * Catalog item associated with playback, if available.
     */
    var catalogItem: QuadezoGenericCatalogItem? = null

    /**
     * Indicates whether catalog metadata has been fully loaded.
     */
    var isCatalogLoaded: Boolean = false

    /**
     * Selectable options for this playback session.
     */
    var options: List<CatalogItemModel> = emptyList()

    /**
     * Item pending selection.
     */
    var pendingItem: PlayableItem? = null

    /**
     * Playback was stopped.
     */
    var isStopped: Boolean = false

    /**
     * Playback session has finished.
     */
    var isEnded: Boolean = false

    /**
     * Whether playback starts automatically; initially true for embedded screen modes.
     */
    var isAutoStart: Boolean = startPlayerScreenMode.isEmbedded

    /**
     * Next item in a playlist or catalog sequence.
     */
    var nextItem: PlayableItem? = null

    /**
     * How many times playback initialization has been retried.
     */
    var retryCount = 0

    /**
     * Was playback initiated from a LineUp.
     */
    var isFromLineUp = false

    var isAttached = false

    /**
     * Timeout in milliseconds; the live offset is shifted back by it when positive.
     */
    var timeoutMs = 120000L

    /**
     * Videos of the session. Replacing them drops the pending videos when not playing from a LineUp.
     */
    var videos = emptyList<Video>()
        set(value) {
            // Both setters copy into a CopyOnWriteArrayList, so later changes to the caller's list
            // are not seen and readers can iterate while the list is replaced.
            field = CopyOnWriteArrayList(value)
            // Outside a LineUp, assigning videos discards any pending videos.
            if (!isFromLineUp && pendingVideos.isNotEmpty()) {
                pendingVideos = emptyList()
            }
        }

    /**
     * Video list used instead of [videos] while playing from a LineUp.
     */
    var pendingVideos = emptyList<Video>()
        set(value) {
            field = CopyOnWriteArrayList(value)
        }

    /**
     * Last known position of the playhead.
     */
    var lastPositionMs = 0L

    /**
     * Timestamp in seconds from which playback should resume.
     */
    var positionSeconds: Long = computeStartPosition()
        set(value) {
            // Only assignments after construction are logged here; computeStartPosition logs the
            // initial value.
            Logger.d(DateUtils.formatTimestamp(value))
            field = value
        }

    /**
     * Selected track index.
     */
    var selectedTrack = 0

    /**
     * -1 means no live end time; only updateLiveEndTime() sets it.
     */
    var liveEndTime = -1L

    var lastSyncTime: Long = 0L

    var lastContentId = 0L

    /**
     * Instance of the session user.
     */
    var user: User? = null

    var userRights: List<UserRight>? = null

    /**
     * Falls back to -1 for live items and 0 otherwise when the item has no timestamp; -1 is the
     * value isPositionUnset() treats as unset.
     */
    private fun computeStartPosition(): Long {
        val position = playableItem?.positionTimestampSeconds ?: if (isLiveItem()) -1L else 0L
        Logger.d(DateUtils.formatTimestamp(position))
        return position
    }

    /**
     * With nothing played or an unset position the result is 0. When lastPositionMs exceeds
     * positionSeconds by more than the threshold (PlaybackSettings.getSeekStep() by default),
     * positionSeconds is returned. A zero position gives 0, and every other case gives -1.
     */
    private fun resolveEndPosition(endThreshold: Int? = null): Long {
        return when {
            lastPositionMs == 0L || positionSeconds == -1L -> 0L
            lastPositionMs - positionSeconds > (endThreshold ?: PlaybackSettings.getSeekStep()) -> positionSeconds
            positionSeconds == 0L -> positionSeconds
            else -> -1L
        }
    }

    fun resolveDefaultEndPosition() = resolveEndPosition()

    /**
     * Indicates whether the position is at least [TimeBounds.maxTimestamp] away from
     * the playhead time, while in advanced TV mode or with a set position.
     */
    fun isNearLive(): Boolean {
        val diff = positionSeconds - TimeHelper.getPlayheadTime()
        // True when the position is far from the playhead. An unset position (-1) qualifies only
        // in LIVE_ADVANCED_TV mode.
        return (playbackMode == StreamType2.LIVE_ADVANCED_TV || positionSeconds != -1L) && abs(diff) >= TimeBounds.maxTimestamp
    }

    val liveDurationMs get() = cdnBufferMillis(liveChannel)

    fun isTrailer() = playableItem?.mediaType == MediaType.TRAILER

    /**
     * Retrieves the currently active video list for playback.
     *
     * If the session is using a LineUp ([isFromLineUp] == true), returns [pendingVideos];
     * otherwise, returns [videos].
     *
     * @return The list of videos relevant to the current playback context.
     */
    val activeVideos: List<Video> get() = if (isFromLineUp) {
        pendingVideos.also { Logger.d("$it") }
    } else {
        videos.also { Logger.d("$it") }
    }

    /**
     * Determines whether the current playback session is a Video on Demand (VOD) item.
     *
     * @return `true` if the playable item is a VOD; `false` otherwise.
     */
    fun isVod(): Boolean = playableItem?.isVoD() ?: false

    /**
     * Returns the playback offset in seconds for a live channel.
     *
     * This value is the difference between the current server time, shifted back by
     * [timeoutMs], and the [LiveSchedule.startTime], or 0 when that time is before the start.
     *
     * Only applies for advanced CDN services and does not apply to start-over content.
     */
    fun getLiveOffsetSeconds(): Int {
        val channel = liveChannel
        val schedule = liveSchedule

        if (channel == null || schedule == null) return 0

        Logger.d("${DateUtils.formatTimestamp(schedule.startTime)} - ${DateUtils.formatTimestamp(schedule.endTime)}")

        // Start-over channels and channels without advanced CDN services never get an offset.
        if (channel.isStartOver || !channel.isAdvancedCDNServices) return 0
        if (timeoutMs <= 0) return 0

        // Integer division drops sub-second timeout. For example, now = 10000 s with timeoutMs =
        // 120000 gives 9880, and a schedule starting at 9000 yields an offset of 880.
        val currentTimestamp = SessionFacade.currentTimeSeconds() - (timeoutMs / 1000)
        Logger.d(DateUtils.formatTimestamp(currentTimestamp))

        // The offset is clamped to 0 when the shifted time is before the schedule start.
        return if (currentTimestamp >= schedule.startTime) {
            (currentTimestamp - schedule.startTime).toInt()
        } else {
            0
        }
    }

    /**
     * Resets internal playback state for reinitialization.
     */
    fun reset() {
        Logger.d("Resetting")
        isReady = false
        isFinished = false
        isSeeking = false
        // canGoBack is kept when a breadcrumb title exists.
        if (!hasBreadcrumbLabel()) canGoBack = false
        isStopped = false
        isEnded = false
        retryCount = 0
        // This is cleared before videos is reassigned, so the videos setter also drops pending
        // videos.
        isFromLineUp = false
        isAttached = false
        videos = emptyList()
        pendingVideos = emptyList()
        lastPositionMs = 0L
        // The start position is recomputed from the current playableItem, which may differ from
        // the one the session was built with.
        positionSeconds = computeStartPosition()
        selectedTrack = 0
    }

    /**
     * Clears the current breadcrumb label and resets the back navigation state.
     */
    fun clearBreadcrumbLabel() {
        title = null
        canGoBack = false
    }

    fun updateLiveEndTime() {
        // The end time is the schedule end plus the session's margin, or -1 when there is no
        // schedule.
        liveEndTime = liveSchedule?.endTime?.plus(SessionFacade.liveEndMargin()) ?: -1L
    }

    fun clearCatalogItem() {
        Logger.d("Clearing")
        catalogItem = null
        isCatalogLoaded = false
        options = emptyList()
        pendingItem = null
    }

    fun clearUser() {
        user = null
        // Clearing the user also drops the title and back navigation.
        clearBreadcrumbLabel()
    }

    /**
     * Returns the medias of the current item.
     *
     * If the item is downloaded, only its first valid media is returned.
     * Otherwise, the standard media list is returned.
     *
     * @return A list of [Media] objects, empty if there is no item
     */
    fun getMedias(): List<Media> {
        return playableItem?.let {
            if (it.isDownloaded()) {
                // A downloaded item yields at most one media, or an empty list when none is valid.
                arrayListOf<Media>().apply {
                    val media = it.getFirstValidMedia()
                    if (media != null) {
                        add(media)
                    }
                }
            } else {
                it.getMediaList()
            }
        } ?: emptyList()
    }

    /**
     * Checks whether the playable item has changed since the last synchronization.
     *
     * @return `false` if a sync was recorded and the id of the playable item equals
     * the synced one, `true` otherwise.
     */
    fun hasPositionChanged(): Boolean {
        val contentId = contentId
        // This returns false only when a sync was recorded and the same non-null id is still
        // playing. A null id always counts as changed.
        return !(lastSyncTime != 0L &&
                contentId != null &&
                contentId == lastContentId)
    }

    fun notifyAutoplayFromNavigation() {
        val origin = PlaySource.AUTOPLAY_FROM_NAVIGATION.also { Logger.d("$it") }
        // notifyAutoplay() later turns this origin into AUTOPLAY, and notifyAwake() leaves it
        // untouched.
        breadcrumb?.playbackOrigin = origin
    }

    fun notifyAutoplay() {
        var origin = breadcrumb?.playbackOrigin
        // AUTOPLAY_FROM_NAVIGATION becomes AUTOPLAY and a missing origin becomes OTHERS; any other
        // origin is kept. Nothing is stored without a breadcrumb.
        origin = when (origin) {
            PlaySource.AUTOPLAY_FROM_NAVIGATION -> PlaySource.AUTOPLAY
            null -> PlaySource.OTHERS
            else -> origin
        }.also { Logger.d("$it") }
        breadcrumb?.playbackOrigin = origin
    }

    val breadcrumbName: String get() {
        return (breadcrumb?.playbackOrigin ?: PlaySource.OTHERS).name.also { Logger.d(it) }
    }

    fun notifyAwake() {
        var origin = breadcrumb?.playbackOrigin
        // Only AUTOPLAY_FROM_NAVIGATION survives waking; every other origin becomes AWAKE.
        if (origin != PlaySource.AUTOPLAY_FROM_NAVIGATION) {
            origin = PlaySource.AWAKE
        }
        Logger.d("$origin")
        breadcrumb?.playbackOrigin = origin
    }

    /**
     * Returns the id of the contained [PlayableItem].
     *
     * @return The id of the playable item, or null if no item is present.
     */
    val contentId: Long? get() = playableItem?.id

    /**
     * Retrieves the associated [LineUpItem] if available.
     * Returns null if [playableItem] is null.
     */
    val lineUpItem: LineUpItem? get() = playableItem?.lineUpItem

    /**
     * Determines whether this session is configured for live playback.
     *
     * Returns true if the [PlayableItem] is live, otherwise false.
     * Returns false if [playableItem] is null.
     */
    internal fun isLiveItem() = playableItem?.isLive ?: false

    /**
     * Returns the distance from the playhead time to [positionSeconds], in milliseconds.
     */
    val liveRemainingMs get() = (positionSeconds - TimeHelper.getPlayheadTime()) * 1_000L

    val liveChannel: LiveChannel? get() = playableItem?.lineUpItem?.liveChannel

    val liveSchedule: LiveSchedule? get() = playableItem?.liveSchedule

    fun isCompactScreenMode(): Boolean {
        return getScreenMode().isEmbedded
    }

    fun isEmbeddedPlaylist(): Boolean {
        return getScreenMode() == PlayerScreenMode.EMBEDDED_PLAYLIST
    }

    fun isBreadcrumbFullScreen(): Boolean {
        return breadcrumb?.playerScreenMode == PlayerScreenMode.FULL_SCREEN
    }

    fun isPositionUnset(): Boolean {
        return playableItem?.positionTimestampSeconds == -1L
    }

    /**
     * Updates the position timestamp of the current [playableItem].
     *
     * The timestamp is set to the current [positionSeconds] only if the playback
     * is not at the live edge and the position is not already unset; otherwise to -1.
     */
    fun updatePositionTimestamp() {
        // -1 is written at the live edge and when the item's position is already unset.
        playableItem?.positionTimestampSeconds =
            if (isAtLiveEdge() || isPositionUnset()) -1L else positionSeconds
    }

    fun isAttachedOrLineUp(): Boolean {
        return isAttached || isFromLineUp
    }

    fun recordSyncTime() {
        lastSyncTime = SessionFacade.currentTimeMillis()
        // 0 is stored when there is no item, and it can never match a non-null content id.
        lastContentId = contentId ?: 0L
    }

    fun isPlaybackIdle(): Boolean {
        // A session that was never synced (lastSyncTime 0) is always idle in full screen.
        return SessionFacade.currentTimeMillis() - lastSyncTime > 60_000L && getScreenMode() == PlayerScreenMode.FULL_SCREEN
    }

    fun isAtBoundary(): Boolean {
        // A zero threshold means any advance past the position counts, so only the 0 and -1
        // outcomes mark a boundary.
        return listOf(0L, -1L).contains(resolveEndPosition(0))
    }

    fun computeCreditsStart(playerControllerDuration: Long): Int {
        // Converts milliseconds to whole seconds. For example, 3600000 ms gives 3600 s; a ratio of
        // 1.0 is capped to 0.99, giving 3564, while 0.95 gives 3420.
        val oldPosition = playerControllerDuration / 1000
        val currentPlayableItem = playableItem ?: return 0
        // A positive explicit credits start takes precedence over the percentage.
        return if (currentPlayableItem.closingCreditsStartTime > 0) {
            currentPlayableItem.closingCreditsStartTime
        } else {
            val percentage = currentPlayableItem.bingeWatchingPercentage.toDouble()
            // A full percentage is capped so the credits start before the very end
            val ratio = if (percentage == maxBingeRatio) {
                bingeRatio
            } else {
                percentage
            }
            (oldPosition * ratio).toInt()
        }
    }

    fun getStreamType(): StreamType {
        // Only the first media decides the stream type; UNKNOWN when there are none.
        return firstStreamType(getMedias())
    }

    /**
     * Determines whether the current playback position is at or near the live edge.
     *
     * @return `true` if the distance from the current [positionSeconds] to the playhead time
     * is less than [TimeBounds.maxTimestamp], otherwise `false`.
     */
    fun isAtLiveEdge(): Boolean {
        // This uses the same distance as isNearLive() with the opposite comparison, without its
        // mode condition.
        return abs(positionSeconds - TimeHelper.getPlayheadTime()) < TimeBounds.maxTimestamp
    }

    fun isAtLiveStart(): Boolean {
        val schedule = liveSchedule
        // Requires the position to equal the schedule start exactly and a positive channel id.
        return schedule != null && positionSeconds == schedule.startTime && schedule.channelId > 0L
    }

    /**
     * Retrieves the current screen mode for the player session.
     *
     * Returns the screen mode set in the breadcrumb, or [startPlayerScreenMode]
     * if none is set.
     *
     * @return The applicable [PlayerScreenMode].
     */
    fun getScreenMode(): PlayerScreenMode {
        // A screen mode in the breadcrumb overrides startPlayerScreenMode.
        return breadcrumb?.playerScreenMode ?: startPlayerScreenMode
    }

    /**
     * Checks if the session has a valid breadcrumb title.
     *
     * @return `true` if [title] is not null or empty, `false` otherwise.
     */
    fun hasBreadcrumbLabel(): Boolean {
        return !title.isNullOrEmpty()
    }

    companion object {
        private const val maxBingeRatio = 1.0
        private const val bingeRatio: Double = 0.99
    }

}
