/*
 * Drives video-on-demand playback on a remote TV by overriding hooks of a base remote-player
 * delegate. Shared state lives in the PlayerSession, and UI changes go out as PlayerEvent items on
 * playerStateSubject and seek bar resets on progressStateSubject. A launch goes through
 * launchVodToRemote, which loads tracks and sends a play analytics event. It then either resets or
 * launches remote media, and marks the session so later unforced calls do not relaunch. Cast
 * progress events update the session position and then trigger disableAds in the supplied
 * coroutine scope.
 */
package app.player.vod

import app.player.base.BaseRemotePlayerDelegate
import cast.event.CastProgressEvent
import com.melvero.mca.go.send2tv.getVodMetadaData
import com.melvero.mca.go.send2tv.toSend2tvMediaType
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLaunchParamsBuilder
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLauncherMetadata
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.app.PlayableItem
import app.connectivity.ConnectionStateMonitor
import app.extensions.formatTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log2.PayTvLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import io.reactivex.subjects.Subject
import player.usecases.BingeWatchingFlag

/**
 * All dependencies go to BaseRemotePlayerDelegate, and the ones the overrides use directly are
 * also kept here.
 */
class VodRemotePlayer(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    playerDialogs: ErrorAlertView,
    private val send2TVPlay: Send2TVPlay,
    send2TVPair: Send2TVPair,
    send2TVLaunch: Send2TVLaunch,
    private val progressStateSubject: Subject<SeekBarUpdate>,
    private val playerStateSubject: Subject<PlayerEvent>,
    playerErrorStateSubject: Subject<PlayerError2>,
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
), VodPlayerHost {

    /**
     * This only asks the session's playback tracks to load, and launchVodToRemote calls it first.
     */
    private fun enableRemoteControl() {
        playerSession.playbackTracks.loadTracks()
    }

    /**
     * After the base step, the VOD info and send-to-TV view for the current item are republished.
     * With no playable item, only the base step runs.
     */
    override suspend fun disableAds() {
        PayTvLogger.logVerbose()
        super.disableAds()
        playerSession.playableItem?.let {
            playerStateSubject.onNext(PlayerEvent.UpdateVodInfo(it))
            playerStateSubject.onNext(PlayerEvent.SetVodSend2TVView(it))
        }
    }

    /**
     * The start time is sent in milliseconds, so positionSeconds 90 gives setTime(90000).
     */
    override suspend fun createLaunchParamsBuilder(): Send2TVLaunchParamsBuilder {
        return super.createLaunchParamsBuilder()
            .setTime(playerSession.positionSeconds.times(1000))
            .setPinCode(playerSession.title)
    }

    /**
     * This returns null when the session has no playable item. Otherwise it builds VoD metadata
     * from the item's pid and data derived from the item, session and user.
     */
    override fun getLauncherMetadata(): Send2TVLauncherMetadata? {

        var metadata: Send2TVLauncherMetadata? = null
        playerSession.playableItem?.let {

            PayTvLogger.logDebug("Requesting cast for VOD playableItem.pid: ${it.pid}")
            PayTvLogger.logDebug("Requesting cast for VOD playableItem.movieType: ${it.movieType.name}")

            metadata = Send2TVLauncherMetadata.Send2TVVoDLauncherMetadata(
                it.pid,
                getVodMetadaData(it, playerSession, playerSession.user)
            )
        }

        return metadata
    }

    override suspend fun onSessionCleared() {
        playerSession.isFinished = true
        playerSession.isSeeking = true
    }

    /**
     * If the session cannot go back and launching is not disabled, CheckNorvaRen is emitted.
     * Otherwise OnInit is emitted, followed by either a finish and reset (launch disabled) or
     * Refresh.
     */
    override suspend fun startPlayback() {
        super.startPlayback()
        playerStateSubject.onNext(PlayerEvent.ShowLoadingCoverView(playerSession.playableItem))
        if (!playerSession.canGoBack && !playerSession.isDisableLaunchToRemote) {
            PayTvLogger.logDebug()
            playerStateSubject.onNext(PlayerEvent.CheckNorvaRen())
        } else {
            PayTvLogger.logDebug("playerSession = $playerSession")
            playerStateSubject.onNext(PlayerEvent.OnInit)
            if (playerSession.isDisableLaunchToRemote) {
                playerSession.isFinished = true
                resetPlayerState()
            } else {
                playerStateSubject.onNext(PlayerEvent.Refresh)
            }
        }
    }

    /**
     * Non-VoD items are ignored. VoD items pass forceLaunch, so they launch even when
     * launch-to-remote was disabled earlier.
     */
    override suspend fun onPlayableItemSelected(playableItem: PlayableItem) {
        if (playableItem.isVoD()) {
            playerSession.isSeeking = true
            launchVodToRemote(true)
        }
    }

    /**
     * EventBus delivers this on the main thread, and live items return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastProgressEvent(event: CastProgressEvent) {
        PayTvLogger.logVerbose(event)
        if (playerSession.isLiveItem()) return

        val progressMs = event.progressMs
        val durationMs = event.durationMs
        // Only when isActive is false are the values converted by integer division, so 12345 ms
        // becomes 12, and the seek bar is reset.
        if (!isActive) {
            val progressSec = progressMs / 1000
            val durationSec = durationMs / 1000
            playerSession.positionSeconds = progressSec
            playerSession.lastPositionMs = durationSec
            progressStateSubject.onNext(SeekBarUpdate.Reset)
        }

        // disableAds is a suspend function, so it runs in the supplied scope for every non-live
        // event, whatever isActive is.
        scope.launch {
            disableAds()
        }
    }

    /**
     * Nothing happens without a playable item. If the TV reports this id and media type as not
     * playing, the item is launched; otherwise the base play handles it.
     */
    override suspend fun play() {
        val currentPlayable = playerSession.playableItem ?: return
        if (!send2TVPlay.isPlayingNowSuspend(currentPlayable.id, currentPlayable.mediaType.toSend2tvMediaType())) {
            PayTvLogger.logDebug("Nothing cast playing so porting to BasePlayer play")
            launchVodToRemote()
        } else {
            PayTvLogger.logDebug("Already playing cast so correctly cast-enabled button (.pid != cast.pid)")
            super.play()
        }
    }

    private suspend fun launchVodToRemote(forceLaunch: Boolean = false) {
        enableRemoteControl()
        playerAnalytics.sendPlayEvent()
        PayTvLogger.logDebug("> Launching content to remote for VOD ${playerSession.contentId} - ${playerSession.positionSeconds.times(1000).formatTime()}")
        // When launching is disabled and not forced, the player state is reset instead of sending
        // media.
        if (playerSession.isDisableLaunchToRemote && !forceLaunch) {
            resetPlayerState()
        } else {
            playerStateSubject.onNext(PlayerEvent.OnLoading(true))
            launchRemoteMedia()
            playerSession.isPaused = true
        }
        // This is set after either branch, so a later unforced call resets rather than launching
        // again.
        playerSession.isDisableLaunchToRemote = true
        disableAds()
    }

    /**
     * Send CAST command to TV
     */
    override suspend fun onSetupSkipped() {
        PayTvLogger.logVerbose()
        // The seek target is in milliseconds and comes from the session's whole-second position.
        val currentMs = playerSession.positionSeconds.times(1000)
        PayTvLogger.logDebug("Send seek command to the TV ($currentMs)")
        send2TVPlay.seek(currentMs)
    }
}
