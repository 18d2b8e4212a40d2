package app.player.viewmodel

import androidx.lifecycle.LiveData
import app.analytics.AnalyticsEvent
import app.playback.PlayerAnalytics
import app.player.event.PlayerEvent
import app.player.event.VolumeEvent
import app.player.state.PlayerSession
import app.player.vod.VodPlayerCallbacks
import app.usecase.user.GetLocalUserUseCase
import ar.onvideo.R
import home.zone2.HomeZoneStateUseCase
import player.live.LiveChannelController
import player.usecases.NorvaRenCheckUseCase
import viewmodel.BaseViewModel

class PlayerViewModel : BaseViewModel() {
    private var isFirstRun = false
    private val playbackController: PlayerSession
    private var audioMode: MuteState? = null
    private val pinChecker: NorvaRenCheckUseCase
    private val analytics: GetLocalUserUseCase
    private val dataRepository: VodPlayerCallbacks
    private val analyticsTracker: HomeZoneStateUseCase
    private val livePlayerDelegate: LiveChannelController
    private val analytics2: PlayerAnalytics

    val screenModeLiveData: LiveData<PlayerEvent>

    private suspend fun onAudioChanged(language: String) {
        executeAction(
            suspend { livePlayerDelegate.setAudioLanguage(language) },
            suspend { dataRepository.setAudioLanguage(language) }
        )
    }

    fun setMuted(muted: Boolean) {
        // Acts only when the requested state differs from the last stored one, so repeated calls
        // with the same value do nothing.
        if (isFirstRun != muted) {
            if (muted && isUnmuted()) {
                setAudioMuted(false)
            } else {
                mute(false)
            }
        }
        // Stored after the branch so the check above compares against the previous call's value.
        isFirstRun = muted
    }

    fun toggleMute() {
        // mute() sets isAutoStart to true, so once it has run, this call takes the first branch.
        if (playbackController.isAutoStart) {
            setAudioMuted(true)
        } else {
            mute(true)
        }
    }

    private fun isUnmuted(): Boolean = audioMode == MuteState.UNMUTE

    private suspend fun isRunningOnRemote(): Boolean {
        // With no playable item, or one that is neither live nor VoD, playback counts as not
        // remote.
        val item = this.playbackController.playableItem ?: return false
        return when {
            item.isLive -> this.livePlayerDelegate.isRunningOnRemote()
            item.isVoD -> this.dataRepository.isRunningOnRemote()
            else -> false
        }
    }

    private suspend fun startPlayer() {
        executeAction({ this.livePlayerDelegate.play() }, { this.dataRepository.play() })
    }

    private suspend fun launchContent() {
        // Thumbnails are published before playback starts.
        this.publishThumbnails()
        executeAction({ this.livePlayerDelegate.startPlayback() }, { this.dataRepository.startPlayback() })
    }

    private suspend fun isPlaybackRunning(): Boolean {
        // Any item not flagged live is checked through the VoD callbacks.
        return if (this.playbackController.isLiveItem) {
            this.livePlayerDelegate.isRunning()
        } else {
            this.dataRepository.isRunning()
        }
    }

    private suspend fun stop(c: Boolean = false, d: Boolean = true) {
        executeAction({ this.livePlayerDelegate.stopPlayback(c, d) }, { this.dataRepository.stopPlayback(c, d) })
    }

    private fun mute(muted: Boolean) {
        launchCoroutine {
            executeAction({ this.livePlayerDelegate.mute() }, { this.dataRepository.mute() })
            playerStateCallbacks.postValue(VolumeEvent.UpdateVolume(true))
            this.playbackController.isAutoStart = true
            // Only a true argument records MUTE. mute(false) leaves audioMode as it was, though
            // both delegates are muted and isAutoStart is set either way.
            if (muted) {
                audioMode = MuteState.MUTE
            }
        }
    }

    private fun onPlaybackError(message: String? = null, messageId: Int = R.string.player_error_playback) {
        showError(messageId, message)
        analytics2.trackEvent(AnalyticsEvent.PLAYER_ERROR)
    }

    private suspend fun resetPlayer() {
        this.playbackController.clearUser()
        this.playbackController.notifyAutoplayFromNavigation()
        this.pinChecker.reset()
        // The session and PIN state are reset before playback stops, using stop's defaults (false,
        // true).
        this.stop()
    }
}
