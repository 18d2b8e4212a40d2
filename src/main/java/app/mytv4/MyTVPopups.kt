/*
 * Declares the dialogs the My TV screen can show: confirmations that run a callback when approved,
 * error and info messages, and the full-screen detail of a cover. Each callback receives the
 * schedule and series flag that were passed in.
 */
package app.mytv4

import app.error.ApiException
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.SectionType

interface MyTVPopups {

    fun confirmDeleteRecording(
        recordingSchedule : PVRRecordingSchedule,
        isSeries : Boolean,
        onDeleteRecording : (PVRRecordingSchedule, Boolean) -> Unit
    )

    fun showError(titleId: Int, messageId: Int )

    fun showFutureRecordingsBlocked()

    fun confirmCancelRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean,
        onCancelRecording: (PVRRecordingSchedule, Boolean) -> Unit
    )

    fun showException(exception: ApiException )
    fun showCoverDetails(coverContent: CoverContent, sectionType: SectionType )
}
