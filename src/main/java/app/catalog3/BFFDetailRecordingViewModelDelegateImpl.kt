/*
 * Runs record and cancel actions for the recording detail screen and publishes the resulting
 * episode state through LiveData. showPurchase sets Dismissed, then launches a coroutine in the
 * given scope that routes the action to onCancel or onRec. Each of those sets Idle and calls its
 * use case. On failure it shows a popup message; on success it asks for a detail reload through
 * the callback stored by observeState. It then reports analytics. observeState should be called
 * before actions arrive, or reloads and onPidLoaded lookups are skipped.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.SessionFacade
import app.detail.actions.PvrAction
import app.detail.actions2.BffActions
import app.detail.actions2.PurchaseDialogs
import app.detail2.DetailEpisodeState
import app.detail2.DetailState
import app.detail2.findEpisodeByPid
import app.log2.PayTvLogger
import app.recording.AddRecordingUseCase
import app.recording.CancelRecordingUseCase
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.log
import com.melvero.mca.gvpclient.model.bff.getRecordingPid
import com.melvero.mca.gvpclient.model.bff.getRecordingSeriesPid
import com.melvero.mca.gvpclient.model.bff.toLiveChannel
import com.melvero.mca.gvpclient.model.bff.toLiveSchedule
import com.melvero.mca.gvpclient.model.bff.toPVRRecordingSchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import recording.RecordingRepository

class BFFDetailRecordingViewModelDelegateImpl(
  private val popups: PurchaseDialogs,
  private val analytics: BffActions,
  private val addRecordingUseCase: AddRecordingUseCase,
  private val cancelRecordingUseCase: CancelRecordingUseCase,
  private val recordingRepository: RecordingRepository,
  private val scope: CoroutineScope,
) : PurchaseHandler, KoinComponent {

  /**
   * Only this class writes the state; callers get it read-only through state and getPriceStates.
   */
  private val mutableState = MutableLiveData<DetailEpisodeState>()
  private val state: LiveData<DetailEpisodeState> = mutableState

  /**
   * Null until observeState runs, in which case onPidLoaded does nothing.
   */
  private var dataState: LiveData<DetailState>? = null
  /**
   * Called with the item's pid after a successful add or cancel; while null, no reload is
   * requested.
   */
  private var onReloadDetail: ((String) -> Unit)? = null

  override fun showPurchase(actionType: PvrAction, bffItem: BFFItem) {
    PayTvLogger.info { "BFF Action: ${actionType.javaClass} Data: ${bffItem.log()}" }

    // Set before the coroutine starts, so observers see Dismissed first, then Idle once onCancel
    // or onRec runs.
    mutableState.value = DetailEpisodeState.Dismissed

    scope.launch {
      // Cancel and CancelEpisode cancel one recording, while CancelSeries cancels the series. Any
      // other action does nothing more after the Dismissed state.
      when (actionType) {
        PvrAction.Cancel,
        PvrAction.CancelEpisode -> {
          onCancel(bffItem)
        }
        PvrAction.CancelSeries -> {
          onCancel(bffItem, entireSeries = true)
        }
        PvrAction.Rec, PvrAction.RecEpisode -> {
          onRec(bffItem)
        }
        PvrAction.RecSeries -> {
          onRec(bffItem, entireSeries = true)
        }
        else -> {}
      }
    }
  }

  override fun getPriceStates(): LiveData<DetailEpisodeState> = state

  override fun observeState(
    dataState: LiveData<DetailState>,
    onReloadDetail: (String) -> Unit,
  ) {
    this.dataState = dataState
    this.onReloadDetail = onReloadDetail
  }

  override fun onPidLoaded(pid: String) {
    // If there is no data, or no episode matches the pid, the current state is left unchanged.
    dataState?.value?.findEpisodeByPid(pid)?.let { episode ->
      mutableState.value = DetailEpisodeState.ShowDetailEpisode(episode)
    }
  }

  private suspend fun onCancel(bffItem: BFFItem, entireSeries: Boolean = false) {
    PayTvLogger.info { "Recording to cancel pid:${bffItem.getRecordingPid()}, seriesPid:${bffItem.getRecordingSeriesPid()}" }
    // With entireSeries true the series pid is cancelled instead of the single recording pid.
    val pid = if (!entireSeries) bffItem.getRecordingPid() else bffItem.getRecordingSeriesPid()
    mutableState.value = DetailEpisodeState.Idle
    when (val result = cancelRecordingUseCase.cancelRecordingSuspend(pid)) {
      is Result.Failure -> {
        PayTvLogger.error { "Cancel result failure -> ${result.value}" }
        popups.showMessage(result.value)
      }
      is Result.Success -> {
        PayTvLogger.info { "Cancel result success -> ${result.value}" }
        onReloadDetail?.invoke(bffItem.pid)
      }
    }
    // Analytics run after either outcome, but only when both the channel and the schedule could be
    // mapped.
    val liveChannel = bffItem.liveChannel?.run { toLiveChannel() }
    val schedule = bffItem.toPVRRecordingSchedule(liveChannel)
    if (liveChannel != null && schedule != null) {
      analytics.scheduleRecording(schedule, liveChannel, entireSeries)
    }
  }

  private suspend fun onRec(bffItem: BFFItem, entireSeries: Boolean = false) {
    val schedule = bffItem.toLiveSchedule()
    PayTvLogger.info { "Recording to rec schedule:${schedule.log()}" }
    // The schedule is logged before this null check. A null schedule returns without setting Idle,
    // so the state stays Dismissed.
    schedule ?: return
    mutableState.value = DetailEpisodeState.Idle
    when (val result = addRecordingUseCase.addRecordingSuspend(schedule, entireSeries)) {
      is Result.Failure -> {
        popups.showMessage(result.value)
      }
      is Result.Success -> {
        // Recordings are checked before the reload is requested.
        processAddedRecordings(result.value)
        onReloadDetail?.invoke(bffItem.pid)
      }
    }
    // The play event is reported after success or failure, as long as the item has a live channel.
    val liveChannel = bffItem.liveChannel?.run { toLiveChannel() }
    if (liveChannel != null) {
      analytics.playLiveSchedule(schedule, liveChannel, entireSeries)
    }
  }

  /**
   * If the repository already holds the returned recordings, progress is hidden. Otherwise an
   * error is shown only when CPVR is not enabled; with CPVR enabled nothing happens.
   */
  private suspend fun processAddedRecordings(recordings: List<PVRRecordingSchedule?>) {
    if (recordingRepository.hasRecordings(recordings)) {
      popups.hideProgress()
    } else {
      if (!SessionFacade.isCpvrEnabledAsync()) {
        popups.showError()
      }
    }
  }
}
