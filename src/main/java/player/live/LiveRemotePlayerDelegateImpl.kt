/*
 * Drives live-channel playback on a remote device through Send2TVPlay, on top of the shared
 * BaseRemotePlayerDelegate. startPlayback decides whether a launch is needed.
 * playRemoteLiveContent then checks that the channel is allowed on the device and whether a PIN is
 * pending before handing off to launchLiveToRemote. launchLiveToRemote picks one of four actions:
 * reuse the content already on the device, start over, launch at a timestamp, or launch at the
 * playhead. All state lives in the shared PlayerSession (positionSeconds, isPaused, canGoBack,
 * isDisableLaunchToRemote), and results leave as PlayerEvent and SeekBarUpdate emissions on the
 * injected subjects. EventBus handlers on the main thread react to PIN requests, PIN expiry and
 * stream progress from the device.
 */
package player.live

import app.analytics3.AnalyticsEvent2
import app.connectivity.ConnectionStateMonitor
import app.livechannel.GetLiveChannelsUseCase
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.playback.TimeHelper
import app.player.base.BaseRemotePlayerDelegate
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import io.reactivex.subjects.Subject
import arrow.core.None
import arrow.core.Some
import app.util.QueryParams
import ar.onvideo.R
import cast.event.CastPinRequestExpiredEvent
import cast.event.CastPinRequestEvent
import cast.event.CastStreamProgressEvent
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.isCC
import com.melvero.mca.go.send2tv.api.discover.isSTB
import com.melvero.mca.go.send2tv.getLiveMetaData
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.isAtv
import com.melvero.mca.go.send2tv.models.isLive
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVIsAdvanceTVEnabledUseCase
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLauncherMetadata
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.addFavoriteLiveChannels
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.usecases.BingeWatchingFlag
import player.usecases.PlaybackLineUpUseCase

/**
 * Several dependencies are passed straight to the base class; only the ones this class also uses
 * itself are kept as private fields.
 */
internal class LiveRemotePlayerDelegateImpl(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val playerDialogs: ErrorAlertView,
    private val send2TVPlay: Send2TVPlay,
    send2TVPair: Send2TVPair,
    send2TVLaunch: Send2TVLaunch,
    private val progressStateSubject: Subject<SeekBarUpdate>,
    private val playerStateSubject: Subject<PlayerEvent>,
    playerErrorStateSubject: Subject<PlayerError2>,
    private val getLiveChannelsForPlaybackWithProgramsActiveUseCase: PlaybackLineUpUseCase,
    private val getFavouriteLiveChannelsUseCase: GetLiveChannelsUseCase,
    private val send2TVIsAdvanceTVEnabledUseCase: Send2TVIsAdvanceTVEnabledUseCase,
    canControlRemoteContentUseCase: CanControlRemoteContentUseCase,
    getRemotePlayableItemUseCase: GetRemotePlayableItemUseCase,
    isHomeAutoPlayOnUseCase: BingeWatchingFlag,
    connectionStateMonitor: ConnectionStateMonitor,
    private val scope: CoroutineScope
) : BaseRemotePlayerDelegate(
    playerSession,
    playerAnalytics,
    playerDialogs,
    send2TVPlay,
    send2TVPair,
    send2TVLaunch,
    progressStateSubject,
    playerStateSubject,
    playerErrorStateSubject,
    canControlRemoteContentUseCase,
    getRemotePlayableItemUseCase,
    isHomeAutoPlayOnUseCase,
    connectionStateMonitor,
    scope
),
    LivePlayerDelegate {
    /**
     * Parses the pid out of the content string currently on the remote device and falls back to -1
     * when there is no remote content or no pid can be parsed.
     */
    private suspend fun getCurrentPlayedChannelId(): Long {
        return send2TVPlay.getSend2TVContentSuspend()
            .orNull()
            ?.run { QueryParams.parsePid(this.content.orNull()) } ?: -1L
    }


    /**
     * Only asks the session's playback tracks to load; playRemoteLiveContent calls it before the
     * PIN check.
     */
    private fun enableSessionFlag() {
        with(playerSession) {
            playbackTracks.loadTracks()
        }
    }

    private suspend fun launchLiveToRemote() {
        with(playerSession) {
            playerStateSubject.onNext(PlayerEvent.OnLoading(true))
            //getlive at = mininum between near live position and playhead (now)
            val playheadTime: Long = TimeHelper.getPlayheadTime()
            // The launch time is the session position when near live, otherwise the playhead, and
            // is then capped at the playhead. Example with playhead 1000: a near-live position of
            // 900 gives 900, and a position of 1020 is capped to 1000.
            var getLiveAt: Long = if (isNearLive()) positionSeconds else playheadTime
            getLiveAt = Math.min(getLiveAt, playheadTime)
            // Read before positionSeconds is reassigned below, so it reflects the position the
            // user had before launching.
            val atLiveStart: Boolean = isAtLiveStart()
            positionSeconds = getLiveAt

            // When launching is suppressed and the device already plays this very channel, the
            // player state is reset instead of relaunching.
            if (isDisableLaunchToRemote && getCurrentPlayedChannelId() == contentId) {
                resetPlayerState()
            } else {
                // With no remote type nothing is launched, but the flag reset and disableAds below
                // still run.
                when (val remoteTypeOption = send2TVPlay.remoteType) {
                    is None -> Unit
                    is Some -> {
                        val remoteType = remoteTypeOption.t
                        isPaused = true
                        // Branch order matters: CC devices always go through playRemoteContent
                        // whatever the position; otherwise start-over wins over a timestamp
                        // launch. A capped time equal to the playhead (e.g. 1000 vs 1000) falls to
                        // the last branch.
                        when {

                            remoteType.isCC() -> {
                                playRemoteContent()
                            }

                            atLiveStart -> {
                                playOnStartOver()
                            }

                            getLiveAt < playheadTime -> {
                                launchLiveAt(getLiveAt)
                            }

                            else -> {
                                launchLiveFromStart()
                            }
                        }
                        // In binge-watching mode, non-CC devices are paused right after the launch
                        // request.
                        if (isBingeWatching && !remoteType.isCC()) {
                            send2TVPlay.pause()
                        }
                    }
                }
            }
            // The suppression flag is one-shot and is cleared after every attempt, whichever
            // branch ran.
            isDisableLaunchToRemote = false
            disableAds()
        }
    }

    /**
     * A value of -1 means "no explicit time". In that case the position becomes the current
     * playhead and launchLive gets null instead of a timestamp. Nothing is launched or deactivated
     * when there is no liveSchedule.
     */
    private fun launchLiveAt(getLiveAt: Long) {
        var liveAt = getLiveAt
        with(playerSession) {
            if (liveAt == -1L) {
                liveAt = TimeHelper.getPlayheadTime()
            }
            positionSeconds = liveAt
            liveSchedule?.let { QueryParams.formatLchId(it.channelId) }?.let {
                send2TVPlay.launchLive(scope, it, if (getLiveAt != -1L) liveAt else null, true)
                deactivate()
            }
        }
    }

    /**
     * Uses the -1 value, so the launch happens at the current playhead with no explicit time.
     */
    private fun launchLiveFromStart() {
        return launchLiveAt(-1L)
    }

    /**
     * Asks the device to restart the schedule's channel from its beginning; it is a no-op without
     * a liveSchedule.
     */
    private suspend fun playOnStartOver() {
        with(playerSession) {
            liveSchedule?.let { QueryParams.formatLchId(it.channelId) }?.let {
                send2TVPlay.startOver(it)
                deactivate()
            }
        }
    }

    /**
     * Decides whether the content already on the device can be reused. With nothing on it, or a
     * different pid, new media is launched.
     */
    private suspend fun playRemoteContent() {
        when (val contentOption = send2TVPlay.getSend2TVContentSuspend()) {
            is None -> launchRemoteMedia()
            is Some -> {
                val mediaContent: Send2TVPlayerContent = contentOption.t
                val remotePid = QueryParams.parsePid(mediaContent.content.orNull())
                val idEquals: Boolean = remotePid == playerSession.contentId

                // Same channel and paused on the device: ATV content is simply resumed, while live
                // content is relaunched at the playhead.
                if (idEquals && send2TVPlay.isPausedSuspend() && mediaContent.isAtv) {
                    send2TVPlay.play()
                } else if (idEquals && send2TVPlay.isPausedSuspend() && mediaContent.isLive) {
                    launchLiveFromStart()
                } else if (
                    idEquals &&
                    send2TVPlay.isPlayingSuspend() &&
                    !playerSession.isPaused
                ) {
                    onSetupSkipped()
                } else {
                    launchRemoteMedia()
                }
            }
        }
    }

    private suspend fun playRemoteLiveContent() {
        getCurrentPlayedChannelId()

        // When the device already shows this channel and the session is paused, no launch happens;
        // loading is cleared and the views are refreshed through disableAds.
        if (
            getCurrentPlayedChannelId() == playerSession.contentId && playerSession.isPaused) {
            playerStateSubject.onNext(PlayerEvent.OnLoading(false))
            deactivate()
            disableAds()
        } else {
            // The channel must allow playback on the paired device type; a null channel also fails
            // this check and ends in a message, unpair and error analytics.
            if (
                playerSession.liveChannel?.isPlayback(send2TVPlay.deviceType) != true
            ) {
                showMessageAndUnpair(R.string.player_error_content_not_available_for_cc)
                playerAnalytics.sendAnalyticsEvent(AnalyticsEvent2.PLAYER_ERROR)
                return
            }

            playerStateSubject.onNext(PlayerEvent.OnLoading(true))

            enableSessionFlag()

            val isRequeringPinSuspend = send2TVPlay.isRequeringPinSuspend()
            // When a PIN is required, the method stops before launching and clears canGoBack,
            // which startPlayback reads on its next run.
            if (isRequeringPinSuspend) {
                playerSession.canGoBack = false
                return
            }
            // The play analytics event is only sent when the launch actually proceeds.
            playerAnalytics.sendPlayEvent()
            launchLiveToRemote()
        }
    }

    /**
     * After the base behaviour, it pushes the live Send2TV view and the current schedule, line-up
     * item and position. It then resolves the line-up with programs, passes the favourite channels
     * to addFavoriteLiveChannels and emits the line-up with the panic-mode flag, which is false
     * without a breadcrumb.
     */
    override suspend fun disableAds() {
        super.disableAds()
        playerSession.playableItem.log()
        playerSession.liveSchedule.log()
        playerSession.liveChannel.log()
        playerSession.playableItem?.let { playableItem: PlayableItem ->
            playerStateSubject.onNext(PlayerEvent.SetLiveSend2TVView(playableItem))
        }
        with(playerSession) {
            playerStateSubject.onNext(
                PlayerEvent.UpdateLivePlayerView(
                    liveSchedule,
                    lineUpItem,
                    positionSeconds
                )
            )

            val lineUpItems: List<LineUpItem> =
                getLiveChannelsForPlaybackWithProgramsActiveUseCase.resolveLineUpWithPrograms(embeddedLineUp, startPlayerScreenMode)
            val favourites = getFavouriteLiveChannelsUseCase()
            lineUpItems.addFavoriteLiveChannels(favourites)
            playerStateSubject.onNext(
                PlayerEvent.OnUpdateLineUp(
                    lineUpItems,
                    breadcrumb?.isPanicModeEnabled ?: false
                )
            )
        }
    }

    /**
     * Returns null without a playable item. The start value is only set when near live and the
     * position is set. Example: with schedule start 500, a position of 500 yields the schedule's
     * 500 and a position of 650 yields 650.
     */
    override fun getLauncherMetadata(): Send2TVLauncherMetadata? {
        with(playerSession) {
            return playableItem?.let { playableItem ->
                val atLiveStart =
                    if (isNearLive() && !isPositionUnset()) {
                        if (playableItem.liveSchedule?.takeIf {
                                positionSeconds == it.startTime
                            } != null) {
                            playableItem.liveSchedule?.startTime
                        } else positionSeconds
                    } else null
                Send2TVLauncherMetadata.Send2TVLiveLauncherMetadata(
                    playableItem.pid,
                    getLiveMetaData(
                        playableItem,
                        playerSession,
                        user,
                        atLiveStart,
                        send2TVPlay.isPinChecked && hasBreadcrumbLabel(),
                        deviceType = send2TVPlay.deviceType
                    )
                )
            }
        }
    }

    /**
     * Stores -1 instead of a position when the session ends at the live edge; otherwise it stores
     * the current position on the playable item.
     */
    override suspend fun onSessionCleared() {
        with(playerSession) {
            val endPosition =
                if (isAtLiveEdge()) -1L else positionSeconds
            playableItem?.positionTimestampSeconds = endPosition
        }
    }

    override suspend fun startPlayback() {
        super.startPlayback()
        playerSession.playableItem.log()
        with(playerSession) {
            playerStateSubject.onNext(
                PlayerEvent.ShowLoadingCoverView(
                    playableItem
                )
            )
            playerStateSubject.onNext(PlayerEvent.OnInit)
            // Without a remote type the method returns right after the cover view and OnInit have
            // been emitted.
            val remoteType = when (val remoteTypeOption = send2TVPlay.remoteType) {
                is None -> return
                is Some -> remoteTypeOption.t
            }
            val pinRequested = send2TVPlay.isRequeringPinSuspend()
            // The first time a PIN is pending, it is only marked as requested and canGoBack is
            // cleared, so the next call takes the launch branch instead.
            if (pinRequested && canGoBack) {
                send2TVPlay.setPinRequested()
                canGoBack = false
            } else {
                // The && binds tighter than ||, so non-Chromecast devices always launch.
                // Chromecast launches only when no PIN is pending or another channel is on the
                // device, and also only when canGoBack is set or playback is active.
                val requireLaunch =
                    remoteType != RemoteType.CHROMECAST ||
                            (!pinRequested || getCurrentPlayedChannelId() != contentId) &&
                            (canGoBack || send2TVPlay.isPlaybackActive)

                if (requireLaunch) {
                    playableItem.log()
                    playRemoteLiveContent()
                } else {
                    playerStateSubject.onNext(PlayerEvent.CheckNorvaRen())
                }
            }
        }
    }

    override suspend fun onPlayableItemSelected(playableItem: PlayableItem) {
        // Non-live items are ignored.
        if (!playableItem.isLive) return
        with(playerSession) {
            if (!isAtLiveStart()) {
                // Away from the live start, the schedule flag is true only for a non-null channel
                // that is not the guide fake channel.
                val schedule = liveChannel?.isGuideTVFakeChannel() == false
                playerStateSubject.onNext(PlayerEvent.UpdateSchedule(schedule))
                return
            }
            val channel = liveChannel
            if (channel == null) {
                showMessageAndUnpair(R.string.player_casting_on_fabrix)
                return
            }
            // At the live start, the advance-TV use case must accept the channel pid and position;
            // otherwise the user sees a message and the device is unpaired.
            if (
                send2TVIsAdvanceTVEnabledUseCase(channel.pid, positionSeconds)
            ) {
                playerStateSubject.onNext(PlayerEvent.UpdateSchedule(true))
            } else {
                showMessageAndUnpair(R.string.player_casting_on_fabrix)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastPinRequestExpired(event: CastPinRequestExpiredEvent) {
        // When a PIN request expires, the progress dialog is hidden and a retry is requested.
        playerDialogs.hideProgress()
        playerStateSubject.onNext(PlayerEvent.Retry)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastPinRequested(event: CastPinRequestEvent) {
        // STB devices get the check event with true; every other remote type gets a schedule
        // update instead.
        if (send2TVPlay.remoteType.isSTB()) {
            playerStateSubject.onNext(PlayerEvent.CheckNorvaRen(true))
        } else {
            playerStateSubject.onNext(PlayerEvent.UpdateSchedule(true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastStreamProgressEvent(event: CastStreamProgressEvent) {
        // Device progress is only applied for live items while this delegate is not active. The
        // offset is device time in seconds minus the playhead, e.g. 1,000,000,000 ms against a
        // playhead of 1,000,030 gives -30.
        if (playerSession.isLiveItem() && !isActive) {
            val timeDiff = event.currentTimeMs / 1000L -
                    TimeHelper.getPlayheadTime()

            progressStateSubject.onNext(SeekBarUpdate.UpdateSeekbarProgressByPosition(timeDiff))
        }
    }

    override suspend fun pause() {
        // The position is saved on the playable item only while the device is actually playing,
        // and before the base pause runs.
        if (send2TVPlay.isPlayingSuspend()) {
            playerSession.playableItem?.positionTimestampSeconds =
                playerSession.positionSeconds
        }
        super.pause()
    }

    override suspend fun onSetupSkipped() {
        with(playerSession) {
            val position = positionSeconds
            when {
                // At the live start the programme is restarted; otherwise the device seeks to the
                // session's position.
                isAtLiveStart() -> {
                    playOnStartOver()
                }

                else -> {
                    send2TVPlay.sendSeekLive(position)
                }
            }
        }
    }
}
