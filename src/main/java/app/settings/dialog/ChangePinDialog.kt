/*
 * Asks for a new PIN twice and enables submit only when the first entry has at least four
 * characters and both entries match. newInstance takes caller-chosen title, message and hint ids,
 * while the layout and button labels stay fixed and submit starts disabled. Text watchers on both
 * fields call validatePins, which recomputes errors and the submit state from scratch, and submit
 * passes the new PIN to the listener.
 */
package app.settings.dialog

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import ar.onvideo.R
import app.localization.LocalizedText
import app.view.ToastView
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout

class ChangePinDialog : AbstractConfirmDialog<ToastView>() {

    companion object {
        private const val PIN_HINT = "hint_new_pin_field"
        private const val PIN_HINT_CONFIRM = "hint_confirm_pin_field"

        @JvmStatic
        fun newInstance(title: Int, message: Int, pinHint: Int, pinHintConfirm: Int): ChangePinDialog {
            val changePinDialog = ChangePinDialog()

            val arguments = buildArguments(
                    R.layout.pref_dialog_change_pin, // layout always the same for this dialog
                    title,
                    message,
                    R.string.pref_pin_submit_button,
                    R.string.pref_pin_cancel_button,
                    true, false
            )
            // Hints travel under their own keys; passing -1 leaves that field's hint untouched.
            arguments.apply {
                putInt(PIN_HINT, pinHint)
                putInt(PIN_HINT_CONFIRM, pinHintConfirm)
            }
            changePinDialog.arguments = arguments
            return changePinDialog
        }
    }

    private var newPinLayout: PayTVTextInputLayout? = null
    private var confirmPinLayout: PayTVTextInputLayout? = null

    override fun bindViews() {
        /**
         * Both pin fields revalidate the pins on every change
         */
        newPinLayout = dialog?.findViewById(R.id.new_parental_pin_input_text)
        newPinLayout?.let {
            if (getIntArgument(PIN_HINT) != -1) {
                it.setHint(getIntArgument(PIN_HINT))
            }
            it.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable) = Unit

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = validatePins()
            })
        }

        confirmPinLayout = dialog?.findViewById(R.id.confirm_parental_pin_input_text)
        confirmPinLayout?.let {
            if (getIntArgument(PIN_HINT_CONFIRM) != -1) {
                it.setHint(getIntArgument(PIN_HINT_CONFIRM))
            }
            it.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable) = Unit

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = validatePins()
            })
        }
    }

    override fun onPositiveAction() {
        newPinLayout?.let {
            // Only the first field is sent, since validatePins enables submit only when the
            // confirmation equals it.
            val pin = it.text
            getListener()?.showToast(pin)
        }
    }

    override fun onNegativeAction() {
        getListener()?.onCancel()
    }

    private fun validatePins() {
        // Disabled up front so that every early return below leaves submit off; only the final
        // match turns it back on.
        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
        if (newPinLayout?.text.toString().isEmpty()) {
            newPinLayout?.clearError()
            confirmPinLayout?.clearError()
            return
        }

        // For example "123" shows the length error here while any confirm error is cleared, since
        // a mismatch is not judged until the first entry is long enough.
        if (newPinLayout?.text.toString().length < 4) {
            newPinLayout?.showError(LocalizedText.getFormattedString(R.string.pref_pin_length_error))
            confirmPinLayout?.clearError()
            return
        } else {
            newPinLayout?.clearError()
        }

        // An empty confirmation gets no error yet, so the user is not told of a mismatch before
        // typing it.
        if (confirmPinLayout?.text.toString().isEmpty()) {
            confirmPinLayout?.clearError()
            return
        }

        // For "1234" and "1234" submit is enabled; for "1234" and "1235" the match error is shown
        // and submit stays off.
        if (newPinLayout?.text.equals(confirmPinLayout?.text ?: "")) {
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true)
            confirmPinLayout?.clearError()
        } else {
            confirmPinLayout?.showError(LocalizedText.getFormattedString(R.string.pref_pin_match_error))
        }
    }
}
