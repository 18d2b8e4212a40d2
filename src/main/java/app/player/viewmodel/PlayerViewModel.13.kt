package app.player.viewmodel

import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import app.events.ClickVolumeButtonEvent
import app.events.ForwardEvent
import app.events.FullScreenModeEvent
import app.events.OnClickQualityActionItemEvent
import app.events.RewindEvent
import app.events.ScrollLiveChannelsEvent
import app.events.SeekBarMoveToEndEvent
import app.events.SeekBarNewPositionEvent
import app.events.ZappingChannelEvent
import analytics3.PlayEvent
import app.ui.PlayerUserInterfaceEvent
import app.player.event.ErrorAction
import app.player.event.PlayerCommand
import app.player.event.PlayerEvent
import app.player.state.PlayerSession
import com.melvero.mca.gvpclient.model.app.log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.BaseViewModel
import java.util.Objects

// Event-bus handlers of the player (volume, forward, rewind, seeking, zapping, quality and
// player-screen changes), plus the error display and the playable-item cleanup. Members used
// here but declared elsewhere:
//   audioManager: AudioManager
//   suspend isVolumeMuted(): Boolean
//   suspend awaitLiveOrVod(onLive: suspend () -> Unit, onRecorded: suspend () -> Unit)
//   suspend onNewContent(playableItem: PlayableItem)
//   setPlayerFullScreenMode()
//   suspend stopSession(clearQueueAndHistoric: Boolean = ..., resetPlayableItem: Boolean)
class PlayerViewModel(
    private val session: PlayerSession,
) : BaseViewModel() {

    private var eventBusRegistered = false

    private val playerState = MutableLiveData<PlayerCommand>()
    private val itemLiveData = MutableLiveData<PlayerEvent>()
    private val dialogStateMutable = MutableLiveData<ErrorAction>()

    /**
     * LiveData.setValue must run on the main thread, so showError has the same requirement; the
     * player is stopped before the error dialog is posted.
     */
    fun showError(messageTitle: Int, messageDescription: String) {
        itemLiveData.value = PlayerEvent.StopPlayer
        dialogStateMutable.value = ErrorAction.ShowErrorWithDescription(messageDescription, messageTitle)
        playerState.value = PlayerCommand.ShowNextEpisode
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickVolumeButtonEvent(event: ClickVolumeButtonEvent) {
        // Each handler returns early while eventBusRegistered is false, so bus events delivered
        // then are dropped without effect.
        if (!eventBusRegistered) return

        launch {
            val audioManager = audioManager

            // Both branches pass FLAG_SHOW_UI so the system volume panel appears; when muted, the
            // music stream is set to its own current level.
            if (isVolumeMuted()) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI)
            } else {
                // ADJUST_SAME leaves the level unchanged and only brings up the volume panel for
                // the default stream.
                audioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForward(event: ForwardEvent) {
        if (!eventBusRegistered) return
        val forwardTime = event.amount
        launch { awaitLiveOrVod({ ForwardSeekLive(forwardTime) }, { ForwardSeekRecorded(forwardTime) }) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFullScreenMode(event: FullScreenModeEvent) {
        if (!eventBusRegistered) return
        setPlayerFullScreenMode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: PlayEvent) {

        // Logged before the registration check, so every PlayEvent is logged even when it is then
        // ignored.
        log(event.item)

        if (!eventBusRegistered) return


        // Set before launching, so onNewContent sees this event's flag and breadcrumb.
        session.isDisableLaunchToRemote = event.isDisableLaunch
        session.breadcrumb = event.breadcrumb
        launch {
            onNewContent(event.item)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQualityActionItemClick(event: OnClickQualityActionItemEvent){
        if (!eventBusRegistered) return
        launch { OnQualityActionItemClick(event) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewind(event: RewindEvent) {
        if (!eventBusRegistered) return
        val forwardTime = event.amount
        launch { awaitLiveOrVod({ RewindCoroutine(forwardTime) }, { RewindDelayedCoroutine(forwardTime) }) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollLiveChannels(event: ScrollLiveChannelsEvent) {
        if (!eventBusRegistered) return
        launch { awaitLiveOrVod({ ScrollLiveChannelsCoroutine(event) }, { }) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeekBarMoveToEndOfPlayableProgressEvent(event: SeekBarMoveToEndEvent) {
        if (!eventBusRegistered) return
        launch {
            // Posted before awaitLiveOrVod, so it is emitted for recorded content too, where the
            // second lambda does nothing.
            playerState.value = PlayerCommand.ShowNextEpisode
            awaitLiveOrVod({ SeekToEndStep1() },{ })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeekBarNewPositionEvent(event: SeekBarNewPositionEvent) {
        if (!eventBusRegistered) return

        val position = event.position
            launch {
                playerState.value = PlayerCommand.ShowNextEpisode
                awaitLiveOrVod({ SeekNewPositionStep1(position) }, { SeekNewPositionStep2(position) })
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZappingChannelEvent(event: ZappingChannelEvent){
        if (!eventBusRegistered) return
        launch {

            suspend fun zappingChannelPlay() {
                playerState.value = PlayerCommand.VideoLoading(loading = true)
                firstLaunchToRemote = false
                val zapProgression = event.progressChannel
                val upObject = event.upChannel

                // Ad tag components are removed and the counter bumped before the channel is
                // resolved, even when no channel is found.
                removeAllAdTagComponents(session.mPlayabackUseCase)

                session.mPlayabackUseCase._nextCount += 1
                val channel = RxUtils.getChannelFromZapProgression(zapProgression, getResponseChannelZaping(false), upObject)

                if (channel != null) {
                    session.mPlayabackUseCase.playLiveChannel(channel, event.progressChannel)
                } else {
                    // With no channel for this zap progression, nothing is played and the layout
                    // switches to the channel player.
                    playerState.value = PlayerCommand.SwitchMainLayout(isChannelPlayer = true)
                }
            }

            // Zapping only acts on live content; recorded content does nothing.
            awaitLiveOrVod( onLive = {zappingChannelPlay()}, onRecorded = { })

        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPlayerUserInterface(event: PlayerUserInterfaceEvent) {
        if (!eventBusRegistered) return
        Objects.toString(event)
        launch {
            playerState.value = PlayerCommand.ShowNextEpisode
        }
    }

    val isPlayerIdle: Boolean
        get() = !session.isCompactScreenMode()

    fun stopAndCleanPlayableItemFromParent() {
        launch {
            // The playable item is not reset inside stopSession; it is cleared here only after
            // stopSession returns.
            stopSession(resetPlayableItem = false)
            session.playableItem = null
        }
    }



}
