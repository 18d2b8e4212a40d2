/*
 * Declares the My TV actions that callers invoke: changing recordings, opening the screen or a
 * section, showing options and tracking recording outcomes. MyTVActionsImpl answers each call with
 * tracking calls, and the recording methods take a CoroutineScope for that work.
 */
package app.mytv4

import app.detail.actions.PvrAction
import app.error.ApiException
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.SectionType
import cover.action.CoverAction
import kotlinx.coroutines.CoroutineScope

interface MyTVActions {


    fun deleteRecording(recordingSchedule: PVRRecordingSchedule, isSeries: Boolean, scope : CoroutineScope)

    fun showMyTVOptions(actionsMyTV: CoverAction)

    /**
     * Takes the same fields as trackRecordingAction, plus the ApiException that made the action
     * fail.
     */
    fun trackRecordingError(
        exception: ApiException,
        PVRActionType: PvrAction,
        recordingSchedule: PVRRecordingSchedule,
        sectionTitle: String?
    )

    fun openMyTV()

    fun cancelRecording(recordingSchedule: PVRRecordingSchedule, scope: CoroutineScope)

    fun openSection(sectionType: SectionType)

    fun trackRecordingAction(
        PVRActionType: PvrAction,
        recordingSchedule: PVRRecordingSchedule,
        sectionTitle: String?
    )

    fun toggleRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean,
        scope : CoroutineScope)

    }
