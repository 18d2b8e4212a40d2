/*
 * Shows a one-time alert that invites the user to create a parental PIN. Either button calls
 * changePinFirstUseToFalse on PinFirstUseViewModel, and the create button also opens the account
 * preferences screen through NavigationLoader.
 */
package app.norvaren

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.loader.NavigationLoader
import app.localization.LocalizedText
import app.norvaren.viewmodel.PinFirstUseViewModel
import ar.onvideo.R
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinFirstUseDialogFragment : DialogFragment() {

    private val viewModel: PinFirstUseViewModel by viewModel()

    companion object {

        private const val TAG: String = "PinFirstUseDialogFragment"

        // Returns the shown fragment, or null without showing anything when no manager is given.
        fun show(fragmentManager: FragmentManager?): PinFirstUseDialogFragment? = fragmentManager?.run {
            PinFirstUseDialogFragment().also { it.show(this, TAG) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs a host activity, so this throws IllegalStateException when there is
        // none.
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it).apply {
                setTitle(LocalizedText.getFormattedString(R.string.dialog_title_parental_pin_first_use))
                setMessage(LocalizedText.getFormattedString(R.string.dialog_message_parental_pin_first_use))
                // Button labels are uppercased with Locale.ROOT so the casing does not change with
                // the device language.
                setPositiveButton(LocalizedText.getFormattedString(R.string.dialog_button_create_pin).uppercase(Locale.ROOT), { dialog, id ->
                    onCreatePinClick(dialog, id)
                })
                setNegativeButton(LocalizedText.getFormattedString(R.string.dialog_button_cancel).uppercase(Locale.ROOT),
                    { dialog, id -> onCancelClick(dialog, id) })
            }

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")

        return dialog
    }

    private fun onCreatePinClick(dialog: DialogInterface?, id: Int) {
        viewModel.changePinFirstUseToFalse()
        NavigationLoader.selectMyAccountPreferences()
    }

    /**
     * Cancel only updates the flag; the AlertDialog button closes the dialog itself.
     */
    private fun onCancelClick(dialog: DialogInterface?, id: Int) {
        viewModel.changePinFirstUseToFalse()
    }

}
