package player.live

import app.connectivity2.GetEpgUseCase
import app.connectivity2.RelatedItemsUseCase
import app.livechannel.GetLiveChannelByIdUseCase
import app.livechannel.GetLiveChannelsUseCase
import app.log2.PayTvLogger
import app.player.base.BasePlayerViewModelDelegate
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import app.playback.PlayerAnalytics
import app.usecases.LiveChannelsRedirectUseCase
import app.usecases.LiveStreamRedirectUseCase
import cache.ContentCache
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.go.send2tv.usecases.IsAdvanceTVServiceEnabledUseCase
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PlayableItem
import home.zone2.HomeZoneStateUseCase
import io.reactivex.Scheduler
import io.reactivex.subjects.Subject
import kotlinx.coroutines.CoroutineScope
import player.usecases.BingeWatchingFlag
import player.usecases.ChannelVideosUseCase
import player.usecases.LiveScheduleUseCase
import player.usecases.PlaybackLineUpUseCase
import player.usecases.SaveLastPlayedChannel
import playback.access.AccessChecker

/**
 * Live-channel side of the player view model: channel selection, zapping to a neighbour of the
 * line-up, the schedule shown for the channel and the line-up itself. Playback of a new channel is
 * handed back to the view model as [PlayerEvent.OnNewContent]; the rest is the base delegate's.
 */
internal class LivePlayerViewModelDelegateImpl(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val contentCache: ContentCache,
    private val playbackLineUpUseCase: PlaybackLineUpUseCase,
    private val getLiveChannelsUseCase: GetLiveChannelsUseCase,
    localPlayer: LivePlayerEvents,
    remotePlayer: LivePlayerDelegate,
    private val onChannelPlayed: (LiveChannel) -> Unit,
    private val relatedContentsLimit: Int,
    private val liveFlag: Boolean,
    private val liveOption: Boolean,
    progressStateSubject: Subject<SeekBarUpdate>,
    playerStateSubject: Subject<PlayerEvent>,
    errorStateSubject: Subject<PlayerError2>,
    private val getEpgUseCase: GetEpgUseCase,
    private val liveScheduleUseCase: LiveScheduleUseCase,
    private val saveLastPlayedChannel: SaveLastPlayedChannel,
    private val isAdvanceTVServiceEnabledUseCase: IsAdvanceTVServiceEnabledUseCase,
    private val accessChecker: AccessChecker,
    private val relatedItemsUseCase: RelatedItemsUseCase,
    private val getLiveChannelByIdUseCase: GetLiveChannelByIdUseCase,
    private val liveChannelsRedirectUseCase: LiveChannelsRedirectUseCase,
    private val catalogScheduleMappingUseCase: CatalogScheduleMappingUseCase,
    private val isBingeWatching: BingeWatchingFlag,
    private val channelVideosUseCase: ChannelVideosUseCase,
    private val liveStreamRedirectUseCase: LiveStreamRedirectUseCase,
    private val homeZoneStateUseCase: HomeZoneStateUseCase,
    rxScheduler: Scheduler,
    isThumbnailsEnabled: Boolean,
    scope: CoroutineScope,
) : BasePlayerViewModelDelegate(
    playerSession,
    playerAnalytics,
    localPlayer,
    remotePlayer,
    progressStateSubject,
    playerStateSubject,
    errorStateSubject,
    rxScheduler = rxScheduler,
    isThumbnailsEnabled = isThumbnailsEnabled,
    scope = scope,
), LiveChannelController {

    /**
     * Plays the given channel item: it is remembered as the last played channel and handed to the
     * view model as new content.
     */
    override suspend fun onChannelSelected(playableItem: PlayableItem, direction: String?) {
        PayTvLogger.d("onChannelSelected ${playableItem.id} direction=$direction")
        playerSession.playableItem = playableItem
        saveLastPlayedChannel(playerSession)
        playableItem.lineUpItem?.liveChannel?.let(onChannelPlayed)
        playerStateSubject.onNext(PlayerEvent.UpdateSelectedLineUpItem(playableItem.lineUpItem))
        playerStateSubject.onNext(PlayerEvent.OnNewContent(playableItem))
    }

    /**
     * Zapping: the neighbour channel chosen by the swipe (or the remote's channel keys) is reported
     * to analytics with its direction, shown in the line-up and played.
     */
    override suspend fun onItemMoved(playableItem: PlayableItem, direction: String) {
        playerAnalytics.sendZappingEvent(playableItem, direction)
        playerStateSubject.onNext(PlayerEvent.OnZappingLineUpItem(playableItem))
        onChannelSelected(playableItem, direction)
    }

    /** A channel switched from the line-up list: played like a selection, without a zapping event. */
    override suspend fun onItemSwitched(playableItem: PlayableItem, direction: String) {
        onChannelSelected(playableItem, direction)
    }

    /** Looks up the programme on air for the current channel and shows it. */
    override suspend fun updateSchedule(forceUpdated: Boolean) {
        val channel = playerSession.liveChannel ?: return
        val schedule = liveScheduleUseCase.findLiveScheduleForSession(channel, playerSession)
        if (forceUpdated || schedule != playerSession.playableItem?.liveSchedule) {
            playerStateSubject.onNext(PlayerEvent.UpdateLiveInfo(schedule, playerSession.lineUpItem))
            playerStateSubject.onNext(
                PlayerEvent.UpdateLivePlayerView(schedule, playerSession.lineUpItem, playerSession.positionSeconds)
            )
        }
    }

    /**
     * The channel's CDN streams become the session's videos before the local player plays them; the line-up that
     * zapping moves along is resolved the first time.
     */
    override suspend fun play() {
        playerSession.liveChannel?.let { playerSession.videos = channelVideosUseCase.getChannelVideos(it.id) }
        if (playerSession.embeddedLineUp.isNullOrEmpty()) onChannelsLoaded(emptyList())
        super.play()
    }

    override suspend fun resumePlayerController() {
        requestFocus()
    }

    /** The seek bar's progress counts seconds from the programme's start; the session keeps the timestamp. */
    override suspend fun seekToProgress(progress: Int) {
        playerSession.liveSchedule?.let { playerSession.positionSeconds = it.startTime + progress }
        super.seekToProgress(progress)
    }

    /** Channels loaded for the embedded list: the line-up is built again from them. */
    override suspend fun onChannelsLoaded(liveChannels: List<LiveChannel>) {
        val lineUp = playbackLineUpUseCase.resolveLineUpWithPrograms(
            playerSession.embeddedLineUp,
            playerSession.startPlayerScreenMode
        )
        onLineUpUpdated(lineUp)
    }

    override suspend fun refreshLiveState() {
        updateSchedule(forceUpdated = true)
    }

    /** The programme on air ended (PlaybackEndCollector): the schedule shown is looked up again. */
    suspend fun onProgramEnded() {
        refreshLiveState()
    }

    override suspend fun onPlayerStopped() {
        stop(stopRemoteContent = false, hasToClosePlayer = false, sendAnalyticsEvent = true)
    }

    override suspend fun onLineUpUpdated(liveChannels: List<LineUpItem>) {
        playerSession.embeddedLineUp = liveChannels
        playerStateSubject.onNext(
            PlayerEvent.OnUpdateLineUp(liveChannels, playerSession.breadcrumb?.isPanicModeEnabled ?: false)
        )
    }
}
