/*
 * Binds the password row of a guided step: an editable field, a checkbox that toggles whether the
 * password is visible, and a header that shows the callback's email. The bind methods attach
 * listeners that forward submissions and focus changes to the PasswordActionListener.
 * clearListeners detaches them and drops the callback, after which any forwarded call does
 * nothing. Each submission carries the raw text plus whether it has at least four characters.
 */
package com.lordalin.video.stv.guidedstep.password

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.widget.GuidedActionsStylist
import ar.onvideo.R
import com.lordalin.video.stv.helper.togglePasswordVisibility

class PasswordActionViewHolder(actionView: View, private var callbacks: PasswordActionListener?) : GuidedActionsStylist.ViewHolder(actionView) {
    private val headerView: TextView = actionView.findViewById(R.id.guidedactions_item_password_header)
    private val passwordField: EditText = actionView.findViewById(R.id.guidedactions_item_password)
    private val checkBox: CheckBox = actionView.findViewById(R.id.guidedactions_item_checkbox)

    /**
     * Nulls the focus listener before clearFocus, so losing focus here triggers no callback.
     */
    fun clearListeners() {
        callbacks = null
        passwordField.setOnEditorActionListener(null)
        passwordField.onFocusChangeListener = null
        passwordField.clearFocus()
        checkBox.setOnCheckedChangeListener(null)
    }

    fun bindCheckBoxListener() {
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            passwordField.togglePasswordVisibility(isChecked)
        }
    }

    fun bindPasswordListeners() {
        passwordField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // On the IME Done action, submits and then reports focus lost so the listener can
                // hide the keyboard.
                callbacks?.onPasswordSubmitted(passwordField.text.toString(), isPasswordLongEnough(passwordField))
                callbacks?.onPasswordFocusLost(passwordField)
            }

            // Consumes every editor action, Done or not, so default IME handling never runs.
            true
        }
        passwordField.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                callbacks?.onPasswordSubmitted(passwordField.text.toString(), isPasswordLongEnough(passwordField))
                true
            } else false
        }

        passwordField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                callbacks?.onPasswordFocusGained(passwordField)
            } else {
                callbacks?.onPasswordFocusLost(passwordField)
            }
        }
        // Requests focus one second after binding; the focus listener above then forwards
        // onPasswordFocusGained.
        passwordField.postDelayed({
            passwordField.requestFocus()
        }, 1000)
    }

    fun updateHeader(context: Context) {
        headerView.text = String.format(context.getString(R.string.wizard_action_header_password), callbacks?.email)
    }

    companion object

    private fun isPasswordLongEnough(text: EditText): Boolean {
        // Null text counts as -1 and fails; "abcd" has length 4 and passes, "abc" fails.
        return (text.text?.length ?: -1) >= 4
    }

}
