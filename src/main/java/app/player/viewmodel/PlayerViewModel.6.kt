package app.player.viewmodel

import androidx.lifecycle.MutableLiveData
import app.log2.PayTvLogger
import app.metadata.MetadataDialogHost
import app.player.event.BlankEvent
import app.player.event.ControlAction
import app.player.event.ErrorAction
import app.player.event.PlayerCommand
import app.player.event.PlayerEvent
import app.player.event.ScreenEvent
import app.player.event.SeekBarEvent
import app.player.event.UpdateAction
import app.player.event.VolumeEvent
import app.player.state.PlayerError2
import app.player.state.PlayerSession
import app.playback.ErrorAlertView
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.log
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import viewmodel.BaseViewModel

class PlayerViewModel(
	private val playbackController: PlayerSession,
	private val dataSource: ErrorAlertView,
	private val metadataDelegate: MetadataDialogHost,
	private val analyticsTracker2: HomeZoneStateUseCase
) : BaseViewModel() {

	private val itemLiveData = MutableLiveData<PlayerEvent>()

	private val loadingState = MutableLiveData<PlayerCommand>()

	private val autoplayFlow = MutableSharedFlow<ScreenEvent>()

	private val audioStateMutable = MutableLiveData<ControlAction>()

	private val dialogLiveData = MutableLiveData<SeekBarEvent>()

	private val castTargetStateMutable = MutableLiveData<UpdateAction>()

	private val dialogStateMutable = MutableLiveData<ErrorAction>()

	private val embeddedLiveState = MutableLiveData<BlankEvent>()

	private val embeddedVisibility = MutableLiveData<VolumeEvent>()

	/**
	 * Hiding the embedded live text restores the volume. The show path below does the reverse and
	 * mutes it.
	 */
	private suspend fun emitHideEmbeddedLiveTextAndVolume() {
		PayTvLogger.instance
		autoplayFlow.a(ScreenEvent.Dismiss.instance)
		embeddedVisibility.p(VolumeEvent.UnmuteVolume)
	}

	private fun startPlayback(item: PlayableItem,
							  onDone: () -> Unit) {

		// The live path runs only when the session's own playable item has a live channel and a
		// schedule. Otherwise item metadata is shown for the `item` argument.
		playbackController.playableItem
			?.lineUpItem
			?.liveChannel
			?.let { channel ->

				val schedule =
					playbackController.playableItem?.liveSchedule
						?: return@let null

				val logger = PayTvLogger.instance

				channel.log()
				schedule.log()

				// The streams will be filled in if they were not initially filled in
				if (channel.streams.isEmpty())
					channel.streams =
								playbackController.videos as List<LiveStream>

				metadataDelegate.showLiveMetadata(
					schedule = schedule,
					channel = channel,
					onDone = onDone
				)
				// Returning Unit keeps the `let` result non-null, so the fallback never runs after
				// live metadata is shown.
				Unit
			}
			?: run {
				val logger = PayTvLogger.instance

				item.log()

				metadataDelegate.showItemMetadata(
					item = item,
					onDone = onDone
				)
			}
	}

	private fun emitHideEmbeddedLiveTextAndVolumeSuspended() {

		val logger = PayTvLogger.instance

		launch(
			block = { emitHideEmbeddedLiveTextAndVolume() }
		)
	}

	private suspend fun pause() =
		executeAction(
			onLive = { livePlayerDelegate.pause() },
			onVoD = { liveAudioPlayer.pause() }
		)

	private suspend fun emitShowEmbeddedLiveTextAndVolume() {

		val logger = PayTvLogger.instance

		autoplayFlow.a(ScreenEvent.Stop2.instance)
		embeddedVisibility.p(VolumeEvent.MuteVolume)
	}

	private fun emitShowEmbeddedLiveTextAndVolumeSuspended() {

		PayTvLogger.instance

		launch(
			block = { emitShowEmbeddedLiveTextAndVolume() }
		)
	}

	private suspend fun releasePlayback() {

		PayTvLogger.instance

		releasePlaybackSuspended()
	}

	private suspend fun executeAction(
		onLive: suspend () -> Unit,
		onVoD: suspend () -> Unit
	) {

        // Without a playable item, neither action runs.
        val item = playbackController.playableItem ?: run {
            PayTvLogger.instance
            return
        }

        when {
            item.isLive() -> onLive()

            // Recordings take the same path as VoD.
            item.isVoD() || item.isRecording() -> onVoD()

            else -> PayTvLogger.instance
        }
	}

	private fun onPlayerEvent(error: PlayerError2) {
		PayTvLogger.instance

		handleEvent(error)
	}

	private fun onPlayerEventReceived(
		error: PlayerError2
	) {
		PayTvLogger.instance

		handleEvent(error)
	}

	private fun handleEvent(error: PlayerError2) {

		val logger = PayTvLogger.instance

		when (error) {

			is PlayerError2.VodGenericError -> {

				// Both generic VoD and live errors clear the redirected URL before the error is
				// reported.
				deleteRedirectedUrl()

				showErrorMessage(error.errorMessage)
			}

			is PlayerError2.LiveGenericError -> {

				deleteRedirectedUrl()
				postFlagEvent(code = error.errorMessage, flag = true)
			}

			is PlayerError2.ChromeCastGenericError -> {

				handleCastError(error.castErrorType)
			}

			is PlayerError2.ShowError ->
				showErrorMessage(error.errorMessage)

			is PlayerError2.StopPlayerAndShowError ->
				stopPlayerAndShowError(error.message)

			is PlayerError2.NetworkError ->
				postProgressEvent(error.errorTitle, error.errorMessage)

			is PlayerError2.GenericError ->
				postFlagEvent(error.errorMessage)

			is PlayerError2.PlaybackIdError ->
				applyVolumeChange(error.errorMessage)
		}
	}

	private fun resetUser() {

		// The user is cleared before the launched work starts.
		playbackController.user = null

		launch(block = { resourceManager() })
	}
}
