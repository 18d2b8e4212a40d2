/*
 * Collects a new password twice and only lets it be submitted once both entries agree. Both text
 * watchers set up in bindViews call the same validate, so editing either field rechecks the whole
 * form. The first field is checked against the optional regex that newInstance stores in the
 * arguments, and the second is checked for equality with the first. The confirm field stays
 * disabled until the first entry is non-empty and matches the pattern, and button -1 is enabled
 * only when the confirm text equals the new password. On submit, both texts go to the listener's
 * showDialog; cancel calls its onCancel.
 */
package app.settings.dialog

import android.text.Editable
import android.text.TextWatcher
import app.localization.LocalizedText
import app.view.DialogView
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import java.util.regex.Pattern

/**
 * A dialog for New Password.
 */
class NewPasswordDialog : AbstractConfirmDialog<DialogView>() {

    /**
     * Null until bindViews finds it in the dialog; every use goes through a null check or a safe
     * call.
     */
    private var newPasswordInput: PayTVTextInputLayout? = null

    private var confirmPasswordInput: PayTVTextInputLayout? = null

    companion object {
        @JvmStatic
        fun newInstance(validationRegex: String): NewPasswordDialog {
            val dialog = NewPasswordDialog()

            // The regex is added to this same bundle afterwards, so matchesRegex later reads it
            // back from arguments.
            val config = AbstractConfirmDialog.Companion.buildArguments(
                R.layout.pref_dialog_new_password, R.string.pref_password,
                R.string.pref_new_password_message_subtitle, R.string.pref_password_submit_button,
                R.string.pref_password_cancel_button, true, false
            )

            // matchesRegex reads the value with this exact key string, so the two must stay
            // identical.
            config.putString("validationRegex", validationRegex)
            dialog.arguments = config

            return dialog
        }
    }

    override fun bindViews() {
        newPasswordInput = dialog?.findViewById<PayTVTextInputLayout>(R.id.new_pass_input_text)
        newPasswordInput?.addTextWatcher(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Runs on every keystroke in the new-password field, which also rechecks the
                // confirm field against the changed value.
                validate()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        confirmPasswordInput = dialog?.findViewById<PayTVTextInputLayout>(R.id.confirm_new_pass_input_text)
        confirmPasswordInput?.addTextWatcher(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                validate()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        // Starts disabled so nothing can be confirmed before a valid new password exists; only
        // validate turns it on.
        confirmPasswordInput?.let {
            it.isEnabled = false
        }
    }

    /**
     * The first pass decides whether the confirm field is usable, and the second decides button
     * -1. Example with regex "[a-z]{4}": new "abcd" enables the confirm field; confirm "abc" shows
     * the match error and disables the button; confirm "abcd" clears the error and enables the
     * button.
     */
    private fun validate() {
        val newPassword = newPasswordInput
        if (newPassword != null) {
            // Empty input clears the error instead of showing the regex error, so a field the user
            // has cleared is not flagged.
            if (newPassword.text.length == 0) {
                newPassword.clearError()
                val confirmPassword = confirmPasswordInput
                if (confirmPassword != null) {
                    confirmPassword.isEnabled = false
                }
            } else {
                if (matchesRegex(newPassword.text)) {
                    newPassword.clearError()
                    val confirmPassword = confirmPasswordInput
                    if (confirmPassword != null) {
                        confirmPassword.isEnabled = true
                    }
                } else {
                    newPassword.showError(LocalizedText.getString(R.string.pref_new_password_message_regex_error))
                    val confirmPassword = confirmPasswordInput
                    if (confirmPassword != null) {
                        confirmPassword.isEnabled = false
                    }
                }
            }
        }

        // Runs even when the first field failed, so a confirm value typed earlier still gets its
        // error and button state updated.
        val confirmPassword = confirmPasswordInput
        if (confirmPassword != null) {
            // An empty confirm field clears its error and disables button -1.
            if (confirmPassword.text.length == 0) {
                confirmPassword.clearError()
                setButtonEnabled(-1, false)
            } else {
                // Falls back to an empty string when the first field is missing, and no non-empty
                // confirm text can equal that.
                val newPasswordText: String = if (newPasswordInput?.text == null) {
                    ""
                } else {
                    newPasswordInput!!.text
                }

                if (confirmPassword.text == newPasswordText) {
                    confirmPassword.clearError()
                    setButtonEnabled(-1, true)
                } else {
                    confirmPassword.showError(
                        LocalizedText.getString(R.string.pref_new_password_message_match_error)
                    )
                    setButtonEnabled(-1, false)
                }
            }
        }
    }

    private fun matchesRegex(string: CharSequence?): Boolean {
        var matches = true

        // With no regex stored, any text passes. Otherwise matches() requires the whole text to
        // fit the pattern, not just part of it.
        val regex: String? = arguments?.getString("validationRegex", null)
        if (regex != null) {
            matches = Pattern.compile(regex).matcher(string).matches()
        }

        return matches
    }

    override fun onNegativeAction() {
        listener?.onCancel()
    }

    /**
     * Sends both texts; orEmpty supplies an empty string for a field that was never bound.
     */
    override fun onPositiveAction() {
        val dialogListener: DialogView? = listener

        dialogListener?.showDialog(
            newPasswordInput?.text.orEmpty(),
            confirmPasswordInput?.text.orEmpty()
        )
    }
}
