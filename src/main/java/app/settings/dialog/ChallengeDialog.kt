/*
 * Shows a phone-style challenge-code prompt on the shared confirm dialog, whose submit button is
 * enabled only while the typed code passes validation. newInstance fixes the layout and strings,
 * starts with submit disabled and can flag that an earlier attempt failed. bindViews wires a text
 * watcher that revalidates on each keystroke, and submit hands the text to the listener.
 */
package app.settings.dialog

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import ar.onvideo.R
import app.localization.LocalizedText
import app.validation.InputValidator
import app.view.ToastView
import com.melvero.mca.go.common.widgets.edittexts.InputType
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout

class ChallengeDialog : AbstractConfirmDialog<ToastView>() {

    companion object {

        /**
         * Creator for this class.
         */
        @JvmStatic
        fun newInstance(showErrorMessage: Boolean): ChallengeDialog {
            val challengeDialog = ChallengeDialog()

            val arguments = buildArguments(
                    R.layout.pref_dialog_edittext, // layout always the same for this dialog
                    R.string.pref_challenge_title,
                    R.string.pref_challenge_message,
                    R.string.pref_challenge_submit_button,
                    R.string.pref_challenge_cancel_button,
                    true, false
            )
            // Extra key beside the base arguments; read in bindViews to show the failure message
            // as soon as the dialog opens.
            arguments.putBoolean(IS_ERROR_FIELD, showErrorMessage)

            challengeDialog.arguments = arguments
            return challengeDialog
        }

        private const val IS_ERROR_FIELD = "isErrorField"
    }

    private var inputLayout: PayTVTextInputLayout? = null

    /**
     * Resolved from Koin on first use without locking, since it is only read from text-watcher
     * callbacks on the UI thread.
     */
    private val presenter: InputValidator by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<InputValidator>(InputValidator::class, null, null)
    }

    override fun bindViews() {
        // Hide reset pin button
        dialog?.findViewById<View>(R.id.reset_pin_text)?.visibility = View.GONE

        inputLayout = dialog?.findViewById(R.id.input_text)
        inputLayout?.let { layout ->
            layout.setType(InputType.Phone)
            layout.setHint(R.string.pref_challenge_hint)

            layout.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable) = Unit

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Verify value input in every character
                    if (s.toString().isEmpty()) {
                        // Empty input: no error shown, but nothing to submit
                        layout.clearError()
                        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                        return
                    }

                    // Both the validator and an exact length of 10 are required, so a 9-character
                    // input shows the format error and keeps submit disabled even if the validator
                    // accepts it.
                    if (presenter.isChallengeCodeValid(s.toString()) && s.length == 10) {
                        layout.clearError()
                        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true)
                    } else {
                        layout.showError(LocalizedText.getFormattedString(R.string.pref_challenge_message_regex_error))
                        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                    }
                }
            })

            arguments?.let {
                // A missing flag reads as false; the error shown here stays until the next text
                // change clears or replaces it.
                if (it.getBoolean(IS_ERROR_FIELD)) {
                    layout.showError(LocalizedText.getFormattedString(R.string.pref_challenge_error))
                }
            }
        }
    }

    override fun onPositiveAction() {
        // Sends an empty string when the layout or its text is absent.
        getListener()?.showToast(inputLayout?.text.orEmpty())
    }

    override fun onNegativeAction() {
        getListener()?.onCancel()
    }
}
