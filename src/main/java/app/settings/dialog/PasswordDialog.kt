/*
 * Asks for the current password, optionally opening with an error when newInstance was told the
 * previous attempt was wrong. bindViews reads that flag back from the arguments and hooks a
 * watcher that enables button -1 only while the field holds text. Submit hands the entered text to
 * the listener's showToast, and cancel calls onCancel.
 */
package app.settings.dialog

import android.text.Editable
import android.text.TextWatcher
import app.localization.LocalizedText
import app.view.ToastView
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout

/**
 * A dialog for password.
 */
class PasswordDialog : AbstractConfirmDialog<ToastView>() {

    private var passwordInput: PayTVTextInputLayout? = null

    companion object {
        @JvmStatic
        fun newInstance(previousWrongPassword: Boolean): PasswordDialog {
            val dialog = PasswordDialog()
            val config = AbstractConfirmDialog.Companion.buildArguments(
                R.layout.pref_dialog_password, R.string.pref_password,
                R.string.pref_password_change_message, R.string.pref_password_submit_button,
                R.string.pref_password_cancel_button, true, false
            )

            // bindViews reads the flag with the identical key string, trailing space included, so
            // the two must stay in step.
            config.putBoolean("previous_wrong_password ", previousWrongPassword)
            dialog.arguments = config
            return dialog
        }
    }

    override fun bindViews() {
        passwordInput = dialog?.findViewById<PayTVTextInputLayout>(R.id.password_input_text)
        passwordInput?.let {
            // The default of false means a missing argument shows no error.
            if (arguments?.getBoolean("previous_wrong_password ", false) == true) {
                it.showError(LocalizedText.getString(R.string.pref_password_check_error))
            }
            it.addTextWatcher(object : TextWatcher {
                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // A null sequence leaves the button as it was; a single character is enough to
                    // enable it.
                    charSequence?.let { password -> setButtonEnabled(-1, password.isNotEmpty()) }
                }

                override fun beforeTextChanged(
                    sequence: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            })
        }
    }

    override fun onNegativeAction() {
        listener?.onCancel()
    }

    override fun onPositiveAction() {
        val toastListener = listener
        if (toastListener != null) {
            // orEmpty sends an empty string if the field was never bound.
            toastListener.showToast(passwordInput?.text.orEmpty())
        }
    }

}
