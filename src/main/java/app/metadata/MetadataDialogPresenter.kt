/*
 * Shows live or playable-item metadata in a bottom sheet on an AppCompatActivity. A fixed tag
 * keeps to one sheet at a time, and the last sheet shown is remembered so dismissMetadata can
 * close it.
 */
package app.metadata

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.ScheduleBottomSheetFragment
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import org.koin.core.KoinComponent

/**
 * Activity-level implementation of [MetadataDialogHost].
 *
 * Shows the metadata dialog on top of the given activity when it is an
 * [AppCompatActivity], keeping a reference to the last dialog shown so it can be dismissed.
 */
class MetadataDialogPresenter(
    private val activity: Activity,
) : MetadataDialogHost, KoinComponent {

    private var currentDialog: ScheduleBottomSheetFragment? = null

    override fun showLiveMetadata(schedule: LiveSchedule, channel: LiveChannel, dismissListener: (() -> Unit)?) {
        val dialog = ScheduleBottomSheetFragment.newLiveInstance(schedule, channel)
        showDialog(dialog, dismissListener)
    }

    override fun showItemMetadata(item: PlayableItem, dismissListener: (() -> Unit)?) {
        val dialog = ScheduleBottomSheetFragment.newPlayableInstance(item)
        showDialog(dialog, dismissListener)
    }

    override fun dismissMetadata() {
        // Dismisses only while the sheet is still added; a sheet already gone is left alone.
        currentDialog?.takeIf { it.isAdded }?.dismiss()
    }

    private fun showDialog(dialog: ScheduleBottomSheetFragment?, dismissListener: (() -> Unit)?) {
        val activity = activity as? AppCompatActivity ?: return
        // Returns without showing the sheet or attaching the listener when the activity is
        // finishing or a sheet with this tag is already present, so a request made while one is
        // open is dropped.
        if (activity.isFinishing || activity.supportFragmentManager.findFragmentByTag(TAG) != null) return
        dialog?.setDismissListener(dismissListener)
        dialog?.show(activity.supportFragmentManager, TAG)
        currentDialog = dialog
    }

    companion object {
        private const val TAG = "MetadataDialogFragment"
    }
}
