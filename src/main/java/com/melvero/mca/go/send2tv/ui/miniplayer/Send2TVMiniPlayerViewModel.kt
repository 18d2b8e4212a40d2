/*
 * Decides whether the Send2TV mini player is shown, and with what state, and handles its button
 * and title taps. Construction registers observers for player state, pairing, content and errors.
 * Each player-state, pairing or content change reruns one chain of checks, which posts either a
 * built MiniPlayerPlayerState or None. The checks run in a fixed order: visibility flag, pairing,
 * content, advance-TV flag, then play state. The first check that fails logs its message and hides
 * the mini player, and the tap handlers act on whatever state was last posted.
 */
package com.melvero.mca.go.send2tv.ui.miniplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.extensions.either.fx.fx
import com.melvero.mca.go.send2tv.utils.onLeft
import arrow.core.flatMap
import arrow.core.getOrElse
import arrow.core.right
import arrow.core.some

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.api.playerState.Send2TVPlayerState
import com.melvero.mca.go.send2tv.error.GrapheneDataError
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.Loading
import com.melvero.mca.go.send2tv.models.MiniPlayerPlayerState
import com.melvero.mca.go.send2tv.models.Pause
import com.melvero.mca.go.send2tv.models.Play
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.currentPositionInSeconds
import com.melvero.mca.go.send2tv.models.isAtv
import com.melvero.mca.go.send2tv.models.isLive
import com.melvero.mca.go.send2tv.models.toMiniplayerContent
import com.melvero.mca.go.send2tv.models.toSend2MiniplayerState
import com.melvero.mca.go.send2tv.ui.common.BaseScopedViewModel
import com.melvero.mca.go.send2tv.utils.Send2TVDisposable
import com.melvero.mca.go.send2tv.utils.error.Send2TVError
import com.melvero.mca.go.send2tv.utils.interfaces.ErrorObserver
import com.melvero.mca.go.send2tv.utils.interfaces.PairingObserver
import com.melvero.mca.go.send2tv.utils.interfaces.PlayObserver
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVIsAdvanceTVEnabledUseCase
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVPopups
import com.melvero.mca.go.send2tv.utils.onLeft
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

import org.koin.core.KoinComponent
import org.koin.core.inject

class Send2TVMiniPlayerViewModel(
  private val popups: Send2TVPopups,
  private val eventDispatcher: Send2TVEventDispatcher,
  scope: CoroutineScope,
) : BaseScopedViewModel(scope),
  PlayObserver,
  PairingObserver,
  ErrorObserver,
  KoinComponent {
  override val playerState: Send2TVPlayerState by inject()
  override val send2TVPairing: Send2TVPairing by inject()
  override val disposables: Send2TVDisposable by inject()
  override val send2TVError: Send2TVError by inject()
  private val send2TVPlay: Send2TVPlay by inject()
  override var content: Option<Send2TVPlayerContent> = None
  override var playState: Option<PlayState> = None
  /**
   * Only the pairing observer updates this. It starts as NotPaired, so the mini player stays
   * hidden until a Paired state arrives.
   */
  private var pairingState: PairingState<Send2TVDevice> = NotPaired()
  private val send2TVIsAdvanceTVEnabledUseCase: Send2TVIsAdvanceTVEnabledUseCase by inject()
  private val send2TVPlayerManager: Send2TVPlayerManager by inject()

  var canShowMiniplayer: Boolean = true
    set(value) {
      // Reruns the checks only on a real change, so assigning the current value again does no
      // work.
      if (field != value) {
        field = value
        checkMiniplayerState()
      }
    }

  private val mutableMiniPlayerPlayerState = MutableLiveData<Option<MiniPlayerPlayerState>>()
  val miniPlayerPlayerState: LiveData<Option<MiniPlayerPlayerState>> = mutableMiniPlayerPlayerState

  init {
    restartObservers()
  }

  /**
   * Returns Right(true) for ATV content without any lookup. For live content with no channel in
   * content it returns Left, which hides the mini player. Otherwise it asks the use case with the
   * current position. Every other content mode gives Right(false).
   */
  private fun checkAdvanceTV(
    send2TVContent: Send2TVPlayerContent,
  ): Either<String, Boolean> =
    if (send2TVContent.contentMode.isAtv) {
      true.right()
    } else {
      if (send2TVContent.contentMode.isLive) {
        send2TVContent.content
          .toEither { "Should not show miniplayer if no channel" }
          .map {
            // Blocks until the use case answers for the live channel
            runBlocking {
              send2TVIsAdvanceTVEnabledUseCase.invoke(
                it,
                send2TVContent.currentPositionInSeconds
              )
            }
          }
      } else {
        false.right()
      }
    }

  private fun checkCanShowMiniplayerPlayer() =
    if (canShowMiniplayer) {
      Either.right(Unit)
    } else {
      Either.left("Should not show miniplayer if canShowMiniPlayer is false")
    }

  private fun checkContent() =
    content
      .toEither { "Should not show miniplayer if no content" }

  /**
   * Synchronized because several observers can trigger this, so two runs cannot interleave their
   * reads of content, playState and pairingState. Results go out through postValue, so any thread
   * may call it. Inside fx, the first Left from a bind stops the block and skips the remaining
   * checks.
   */
  @Synchronized
  private fun checkMiniplayerState() {
    fx<String, Unit> {
      checkCanShowMiniplayerPlayer().bind()
      val deviceName = checkPaired().bind()
      val content = checkContent().bind()
      Send2TVLog.d("Miniplayer content $content")
      val isAdvanceTV = checkAdvanceTV(content).bind()
      val miniplayerState = checkPlayState(deviceName, content, isAdvanceTV).bind()
      Send2TVLog.d("Should show MiniPlayer ${miniplayerState.miniplayerContent}")
      mutableMiniPlayerPlayerState.postValue(miniplayerState.some())
    }
      .onLeft {
        Send2TVLog.d(it)
        mutableMiniPlayerPlayerState.postValue(None)
      }
  }

  /**
   * Only a Paired state passes, and its device name becomes the label handed to the mini player
   * content.
   */
  private fun checkPaired() =
    when (val state = pairingState) {
      is Paired -> state.device.name.right()
      else -> Either.left("Should not show miniplayer if not paired")
    }

  /**
   * Fails when there is no play state, when the state is STOPPED, or when send2TVPlay has no
   * remote type. Only when all three pass does the state get converted with that remote type.
   */
  private fun checkPlayState(
    deviceName: String,
    content: Send2TVPlayerContent,
    isAdvanceTV: Boolean,
  ) = playState
    .toEither { "Should not show miniplayer if no play state" }
    .flatMap { state ->
      if (state == PlayState.STOPPED) {
        Either.left("Should not show miniplayer if state stopped")
      } else {
        content
          .toMiniplayerContent(isAdvanceTV, deviceName)
          .let { miniplayerContent ->
            when (val data = send2TVPlay.remoteType) {
              is None -> Either.left("Remote type should not be null")
              is Some -> state.toSend2MiniplayerState(miniplayerContent, data.t).right()
            }
          }
      }
    }

  /**
   * Public so the observers can be registered again. The init block calls it once.
   */
  fun restartObservers() {
    observePlayerState { checkMiniplayerState() }
    observePairingState {
      pairingState = it
      checkMiniplayerState()
    }
    observePlayerContent { checkMiniplayerState() }
    observeError { error ->
      Send2TVLog.d(error.localizedMessage)
      // Only GrapheneDataError hides the mini player. Other errors are only logged and leave the
      // current state as it is.
      if (error is GrapheneDataError) {
        mutableMiniPlayerPlayerState.postValue(None)
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Releases the disposables after the base class has cleaned up.
    disposables.dispose()
  }

  fun onClickMiniplayerButton() {
    launch {
      // This reads the last value that has been applied. It is null before the first post, and a
      // None (hidden) state also becomes null here. Either way the tap falls to the else branch
      // and does nothing.
      val miniplayerState = miniPlayerPlayerState.value?.getOrElse { null }
      Send2TVLog.d("Clicked button $miniplayerState")
      when (miniplayerState) {
        is Play -> {
          send2TVPlay.play()
        }
        is Pause -> {
          send2TVPlay.pause()
        }
        else -> Unit
      }
    }
  }

  fun onClickMiniplayerTitle() {
    launch {
      // Same read as the button handler. A null state is not Loading, so it still goes on to open
      // the player.
      val miniplayerState = miniPlayerPlayerState.value?.getOrElse { null }
      Send2TVLog.d("Clicked $miniplayerState")
      when (miniplayerState) {
        is Loading -> Unit
        else -> {
          // Forces a player-manager update before fetching the content to launch. If no content
          // comes back, the tap is only logged as an error.
          send2TVPlayerManager.forceUpdate()
          when (val result = send2TVPlay.getSend2TVContentSuspend()) {
            is None -> Send2TVLog.e("Without content")
            is Some -> {
              Send2TVLog.d("Clicked with content")
              launch {
                // Launches the full player with the fetched content. Any launch failure is shown
                // through the popups.
                eventDispatcher.onLaunchPlayer(result.t, true) {
                  popups.showLaunchPlayerError(it)
                }
              }
            }
          }
        }
      }
    }
  }
}
