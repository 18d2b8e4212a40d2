/*
 * Shows My TV dialogs on top of a MyTVActivity. The delete and cancel confirmations share one
 * AlertDialog builder and differ only in their title and message resources. The caller's callback
 * runs only when OK is tapped, and Cancel just dismisses the dialog. Errors and info messages go
 * through AlertHelper, and cover details open as a full-screen PvrDetailFragment through the
 * activity's fragment manager.
 */
package app.mytv4

import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.dialogs2.AlertHelper
import app.display.ScreenUtils
import app.error.ApiException
import app.extensions.formatWith
import app.extensions.recordingTitle
import app.localization.getLocalizedText as localizedText
import app.log2.PayTvLogger
import app.pvr.PvrDetailFragment
import ar.onvideo.R
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.SectionType

class MyTVPopupsImpl(private val activity : MyTVActivity) : MyTVPopups {


    companion object {
        /**
         * Tag for the detail fragment transaction. It is taken from the interface's class, so it
         * reads "MyTVPopups".
         */
        private val TAG = MyTVPopups::class.java.simpleName
    }


    private fun showDeleteConfirmation(
        titleId: Int,
        messageId: Int,
        recordingSchedule : PVRRecordingSchedule,
        isSeries : Boolean,
        onDeleteRecording : (PVRRecordingSchedule, Boolean) -> Unit
    ) {
        val payTvLogger = PayTvLogger


        val title = localizedText(titleId)
        // The localized message is a template, filled with a title that recordingTitle builds from
        // the schedule and isSeries.
        val message = localizedText(messageId).formatWith(recordingSchedule.recordingTitle(isSeries))

        AlertDialog.Builder(activity).also {
            it.setIcon(ScreenUtils.getAppIcon(activity))
            it.setTitle(title)
            it.setMessage(message)
            // The listener is empty: the dialog closes on its own and nothing else is called.
            it.setNegativeButton(localizedText(R.string.dialog_button_cancel)) { _, _ -> }
            it.setPositiveButton(localizedText(R.string.dialog_button_ok)) { _, _ ->
                onDeleteRecording(recordingSchedule, isSeries)
            }
        }.show()
    }

    override fun confirmDeleteRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean,
        onDeleteRecording: (PVRRecordingSchedule, Boolean) -> Unit
    ) {
        val payTvLogger = PayTvLogger

        return showDeleteConfirmation(
            R.string.detail_delete_recording_question_title,
            R.string.detail_delete_recording_question,
            recordingSchedule,
            isSeries,
            onDeleteRecording
        )
    }

    override fun showError(titleId: Int, messageId: Int) {
        // -1 means there is no separate title, so only the message id goes to
        // showErrorDialogWithTitle. Any other value shows both the title and the message.
        if (titleId == -1)
            AlertHelper.showErrorDialogWithTitle(activity, messageId)
        else
            AlertHelper.showErrorDialogWithText(activity, titleId,  messageId)
    }

    override fun showFutureRecordingsBlocked() {
        val title = localizedText(R.string.mytv_future_recordings_blockpopup_title)
        val message = localizedText(R.string.mytv_future_recordings_blockpopup_message)
        AlertHelper.showInfoDialog(activity, title, message)
    }

    override fun confirmCancelRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean,
        onCancelRecording: (PVRRecordingSchedule, Boolean) -> Unit
    ) {
        val payTvLogger = PayTvLogger

        // Reuses the delete dialog, so only the strings differ and the callback still runs only on
        // OK.
        return showDeleteConfirmation(
            R.string.detail_cancel_recording_question_title,
            R.string.detail_cancel_recording_question,
            recordingSchedule,
            isSeries,
            onCancelRecording
        )
    }

    override fun showException(exception: ApiException) {
        AlertHelper.showErrorFromException(activity,exception)
    }

    override fun showCoverDetails(
        coverContent: CoverContent,
        sectionType: SectionType
    ) {
        val payTvLogger = PayTvLogger
        val logTag =coverContent.title

        val transaction = activity.supportFragmentManager
        val detailFragment = PvrDetailFragment.newInstance(coverContent, sectionType)
        // The style has to be set before show, because DialogFragment reads it when it creates its
        // dialog.
        detailFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation)
        // show commits the new transaction itself and adds the fragment under TAG.
        detailFragment.show(transaction.beginTransaction(), TAG)
    }
}
