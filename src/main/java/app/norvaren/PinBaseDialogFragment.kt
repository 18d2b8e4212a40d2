/*
 * Gives PIN dialogs a frameless style when created. Each time one starts, it keeps the soft
 * keyboard visible, applies the constructor's cancelable flag and turns off autofill.
 */
package app.norvaren

import android.os.Bundle
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import androidx.fragment.app.DialogFragment
import app.extensions.disableDialogAutofill

abstract class PinBaseDialogFragment(private val cancelableDialog: Boolean) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->
            window.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            // Cancelability is applied only when the dialog has a window.
            isCancelable = cancelableDialog
        }

        dialog.disableDialogAutofill()
    }

    companion object
}
