/*
 * Handles user actions on PVR recordings: it logs analytics through MyTVActions, shows dialogs
 * through MyTVPopups, calls the recording use cases and publishes progress through state. Cancel
 * and delete first show a confirmation dialog whose callback launches the real work in scope.
 * Protection, unprotection and playback run directly in the caller's coroutine. Every use case
 * failure goes through handleError, which resets state to Idle, reports analytics when an action
 * is known and shows the exception. The sessionId stored by showError is attached to every later
 * analytics call made through trackAction and reportFailure.
 */
package app.pvr.recording

import app.breadcrumb.Breadcrumb
import app.detail.actions.PvrAction
import app.error.ApiException
import app.loader.ContentLoader
import app.loader.PlayItemEventPoster
import app.mytv3.RecordingUrlLoader
import app.mytv4.MyTVActions
import app.mytv4.MyTVPopups
import app.playback.PlayableItemMapper
import app.preferences3.PreferencesManager
import app.recording.CancelRecordingCoroutineUseCase
import app.recording.CancelRecordingUseCase
import app.recording.ProtectRecordingUseCase
import app.tuple.Result
import ar.onvideo.R
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import home.zone.PlaySource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

/**
 * Implementation of [RecordingActions2] for user interactions related to recordings.
 *
 * This class provides the actual implementation of PVR-related actions like
 * [onProtect], [onCancel] and [onDelete]. On top of the business logic, it provides
 * the UX integration also, including dialogs for select actions.
 *
 * @property protectRecordingUseCase Use case for protect/unprotect operations
 * @property getRecordingUrlUseCase Use case for obtaining a playable URL
 * @property deleteRecordingUseCase Use case for deleting recordings
 * @property cancelRecordingUseCase Use case for canceling scheduled recordings
 * @property payTVPreferencesManager Persistent storage for user preferences / flags
 * @property send2TVPairing State holder for the Send2TV casting connection
 */
class PvrRecordingDelegate(
    private val protectRecordingUseCase: ProtectRecordingUseCase,
    private val getRecordingUrlUseCase: RecordingUrlLoader,
    private val deleteRecordingUseCase: CancelRecordingCoroutineUseCase,
    private val cancelRecordingUseCase: CancelRecordingUseCase,
    private val payTVPreferencesManager: PreferencesManager,
    private val send2TVPairing: Send2TVPair,
    private val myTVPopups: MyTVPopups,
    private val analyticsMyTv: MyTVActions,
    private val scope: CoroutineScope
) : RecordingActions2, KoinComponent {

    /**
     * Idle until the first action changes it. Only this class writes to it; observers get a
     * read-only view.
     */
    private val stateFlow = MutableStateFlow<RecordingState>(RecordingState.Idle)
    /**
     * Read-only view of stateFlow, so observers cannot change the recording state.
     */
    override val state: StateFlow<RecordingState> = stateFlow.asStateFlow()

    /**
     * Stays null until showError is called, and is passed to analytics as it is, null included.
     */
    private var sessionId: String? = null

    /**
     * Only records the session id; nothing is shown here, and later tracking calls pick the value
     * up.
     */
    override fun showError(sessionId: String) {
        this.sessionId = sessionId
    }

    /**
     * Analytics are logged before the dialog appears, so the toggle is tracked even if the cancel
     * is never carried out.
     */
    override suspend fun onCancel(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean
    ) {
        analyticsMyTv.toggleRecording(recordingSchedule, isSeries, scope)
        showCancelRecordingDialog(recordingSchedule, isSeries)
    }

    /**
     * As with onCancel, the delete is tracked before the dialog, including when the recording
     * turns out to be cancelled and cannot be deleted.
     */
    override suspend fun onDelete(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean
    ) {
        analyticsMyTv.deleteRecording(recordingSchedule, isSeries, scope)
        showDeleteRecordingDialog(recordingSchedule, isSeries)
    }

    override suspend fun onDismiss(recordingSchedule: PVRRecordingSchedule) {
        analyticsMyTv.cancelRecording(recordingSchedule, scope)
        setRecordingProtection(recordingSchedule, true)
    }

    /**
     * No playback is started while a Send2TV connection is active; an error popup is shown
     * instead.
     */
    override suspend fun onRetry(recordingSchedule: PVRRecordingSchedule) {
        if (send2TVPairing.isConnected()) {
            myTVPopups.showError(
                titleId = -1,
                messageId = R.string.player_error_content_not_available_for_cc
            )
        } else {
            startPlayback(recordingSchedule)
        }
    }

    /**
     * Calls the protect use case directly, with no confirmation dialog.
     */
    suspend fun onProtect(recordingSchedule: PVRRecordingSchedule) {
        setRecordingProtection(recordingSchedule, true)
    }

    /**
     * Calls no recording use case; it loads the default content and tracks a Rec action.
     */
    override suspend fun onSchedule(recordingSchedule: PVRRecordingSchedule) {
        ContentLoader.loadDefaultContent()
        trackAction(PvrAction.Rec, recordingSchedule)
    }

    /**
     * Opens the recording's live detail with a fresh Breadcrumb in scope; no analytics are tracked
     * here.
     */
    override suspend fun onScheduleChannel(
        recordingSchedule: PVRRecordingSchedule,
        liveChannel: LiveChannel
    ) {
        ContentLoader.loadRecordingLiveDetail(
            recordingSchedule,
            liveChannel,
            Breadcrumb(),
            scope
        )
    }

    suspend fun onUnprotect(recordingSchedule: PVRRecordingSchedule) {
        setRecordingProtection(recordingSchedule, false)
    }

    override suspend fun onUnschedule(recordingSchedule: PVRRecordingSchedule) {
        setRecordingProtection(recordingSchedule, false)
    }

    /**
     * Shows the confirmation dialog introducing the details of the action about to be done.
     */
    private suspend fun showCancelRecordingDialog(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean
    ) {
        // Both callback arguments are ignored; the cancel is launched in scope, so this function
        // returns without waiting for the use case.
        myTVPopups.confirmCancelRecording(recordingSchedule, isSeries) { _, _ ->
            scope.launch { startCancelRecording(recordingSchedule, isSeries) }
        }
    }

    /**
     * Shows the confirmation dialog introducing the details of the action about to be done.
     */
    private suspend fun showDeleteRecordingDialog(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean
    ) {
        // A recording already in the CANCELLED state gets an error popup instead of the delete
        // dialog, so no delete request is made.
        if (recordingSchedule.pvrStateType == PVRRecordingStateType.CANCELLED) {
            myTVPopups.showError(
                titleId = R.string.mytv_finished_recordings_cancelled_delete_title,
                messageId = R.string.mytv_finished_recordings_cancelled_delete_message
            )
        } else {
            myTVPopups.confirmDeleteRecording(recordingSchedule, isSeries) { _, _ ->
                scope.launch { startDeleteRecording(recordingSchedule, isSeries) }
            }
        }
    }

    /**
     * Starts the main action involved in canceling a recording.
     */
    private suspend fun startCancelRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean
    ) {
        // For a series the series pid is sent, with null turned into an empty string by orEmpty;
        // otherwise the single recording's idString is sent.
        val id = if (isSeries) recordingSchedule.recordingSeriesPid.orEmpty()
        else recordingSchedule.idString
        val action = if (isSeries) PvrAction.Delete else PvrAction.Cancel
        stateFlow.value = RecordingState.Failed

        // On success, state becomes Cancelled and the action is tracked; on failure, handleError
        // resets state and reports the same action.
        when (val result = cancelRecordingUseCase.cancelRecordingSuspend(id)) {
            is Result.Success -> {
                stateFlow.value = RecordingState.Cancelled
                trackAction(action, recordingSchedule)
            }
            is Result.Failure -> {
                handleError(result.error, action, recordingSchedule)
            }
        }
    }

    /**
     * Starts the main action involved in deleting a recording.
     */
    private suspend fun startDeleteRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean
    ) {
        // Uses the same id choice as startCancelRecording, so a series is deleted by its series
        // pid.
        val id = if (isSeries) recordingSchedule.recordingSeriesPid.orEmpty()
        else recordingSchedule.idString
        val action = if (isSeries) PvrAction.DeleteSeries else PvrAction.Delete
        stateFlow.value = RecordingState.Failed

        // Follows the same result handling as the cancel path, but sends the id to the coroutine
        // use case and tracks DeleteSeries or Delete.
        when (val result = deleteRecordingUseCase.cancelRecordingSuspend(id)) {
            is Result.Success -> {
                stateFlow.value = RecordingState.Cancelled
                trackAction(action, recordingSchedule)
            }
            is Result.Failure -> {
                handleError(result.error, action, recordingSchedule)
            }
        }
    }

    /**
     * State is reset to Idle before the popup, so observers leave any in-progress view; error
     * analytics are sent only when an action is given.
     */
    private fun handleError(
        error: ApiException,
        action: PvrAction?,
        schedule: PVRRecordingSchedule
    ) {
        stateFlow.value = RecordingState.Idle
        action?.let { reportFailure(error, action, schedule) }
        myTVPopups.showException(error)
    }

    /**
     * Starts playback of the selected recording.
     */
    private suspend fun startPlayback(recordingSchedule: PVRRecordingSchedule) {
        // On success, the URL and stream type are mapped to a playable item and posted with a
        // DIRECT_PLAY breadcrumb, and Play is tracked only after posting.
        when (val result = getRecordingUrlUseCase.getRecordingUrl(recordingSchedule)) {
            is Result.Success -> {
                val playable = PlayableItemMapper.toRecordingItem(
                    schedule = recordingSchedule,
                    url = result.value.url,
                    streamType = result.value.streamType
                )
                val breadcrumb = Breadcrumb(playbackOrigin = PlaySource.DIRECT_PLAY)
                PlayItemEventPoster.postPlayWithBreadcrumb(
                    playable,
                    MediaType.MOVIE,
                    false,
                    breadcrumb
                )
                trackAction(PvrAction.Play, recordingSchedule)
            }
            is Result.Failure -> {
                // A null action means a playback failure shows the popup but sends no error
                // analytics.
                handleError(result.error, null, recordingSchedule)
            }
        }
    }

    /**
     * Starts the main action involved in protecting/unprotecting a recording.
     */
    private suspend fun setRecordingProtection(
        recordingSchedule: PVRRecordingSchedule,
        isProtected: Boolean
    ) {
        stateFlow.value = RecordingState.Failed
        // Protection is tracked as Block and unprotection as Unblock, both on success and on
        // failure.
        val action = if(isProtected) PvrAction.Block else PvrAction.Unblock

        when (val result = protectRecordingUseCase.protectRecording(recordingSchedule, isProtected)) {
            is Result.Success -> {
                // Scheduled carries the schedule together with the boolean returned by the use
                // case.
                stateFlow.value = RecordingState.Scheduled(recordingSchedule, result.value)
                trackAction(action, recordingSchedule)
                // Runs only when the stored flag is set and the use case returned true. The flag
                // is cleared before the popup, so for example the first such protect shows the
                // popup and the next one does not.
                if (payTVPreferencesManager.isBlockedPvrContent() && result.value) {
                    payTVPreferencesManager.setBlockedPvrContent(false)
                    myTVPopups.showFutureRecordingsBlocked()
                }
            }
            is Result.Failure -> {
                handleError(result.error, action, recordingSchedule)
            }
        }
    }

    private fun reportFailure(
        error: ApiException,
        action: PvrAction,
        schedule: PVRRecordingSchedule
    ) {
        // Error analytics carry the current sessionId, which may still be null.
        analyticsMyTv.trackRecordingError(error, action, schedule, sessionId)
    }

    private fun trackAction(action: PvrAction, schedule: PVRRecordingSchedule) {
        // Every successful action is tracked with the current sessionId.
        analyticsMyTv.trackRecordingAction(action, schedule, sessionId)
    }
}
