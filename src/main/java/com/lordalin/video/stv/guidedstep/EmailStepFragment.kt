/*
 * Shows one editable email field as a leanback guided step and moves to the password step once the
 * user confirms it. A custom stylist inflates the email layout, and its holder exposes the
 * EditText that binding wires with editor, key and focus listeners. The typed address is stored on
 * the hosting guided-step activity before the password step is added. It is read back from there
 * to prefill the field when the row is bound again.
 */
package com.lordalin.video.stv.guidedstep

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import ar.onvideo.R
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.extensions.hideKeyboard
import com.lordalin.video.stv.extensions.showKeyboard
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.guidedstep.base.BaseGuidedStepFragment
import com.lordalin.video.stv.guidedstep.password.PasswordStepFragment
import org.koin.android.ext.android.get
import com.lordalin.video.stv.helper.runDelayed

class EmailStepFragment : BaseGuidedStepFragment() {

    override fun onResume() {
        Logger.d("EmailStepFragment", "[onResume]")
        super.onResume()
        // Focus is requested only when the field exists and lacks it. Gaining focus fires the
        // focus listener set in bindEditText, which shows the keyboard again after resume.
        view?.findViewById<EditText>(R.id.guidedactions_item_email)?.let { editText ->
            if (!editText.hasFocus()) {
                editText.requestFocus()
            }
        }
    }

    override fun setupActions() {
        super.setupActions()
        // Sends the login analytics event with the application context once the base setup has
        // run.
        AnalyticsTracker.sendLoginUserEvent(requireActivity().applicationContext)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Adds exactly one untitled editable action with id 1. Its row is drawn by
        // EmailActionsStylist, not the default layout.
        val action: GuidedAction = createEditableAction(get<Context>(), 1, null, false)
        actions.add(action)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return buildAction(R.string.wizard_title_email, "", R.drawable.logo_m)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return EmailActionsStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_ModifiedGuidedStep
    }

    inner class EmailActionsStylist : GuidedActionsStylist() {
        override fun onProvideItemLayoutId(): Int = R.layout.wizard_action_email

        override fun onCreateViewHolder(parent: ViewGroup?): GuidedActionsStylist.ViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.wizard_action_email, parent, false)
            return EmailActionHolder(view)
        }

        override fun onBindViewHolder(viewHolder: GuidedActionsStylist.ViewHolder?, action: GuidedAction?) {
            super.onBindViewHolder(viewHolder, action)
            // The cast holds because onCreateViewHolder only ever creates EmailActionHolder
            // instances.
            val holder = viewHolder as EmailActionHolder
            bindEditText(holder.editText)
        }

        private fun bindEditText(editText: EditText) {
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The keyboard's Next action stores the text on the activity and pushes the
                    // password step with that email. The listener returns true for every action
                    // id, so no editor action falls through to default handling.
                    requireGuidedStepActivity().email = editText.text.toString()
                    GuidedStepSupportFragment.add(
                        fragmentManager, PasswordStepFragment.newInstance(
                            requireGuidedStepActivity().email
                        )
                    )
                }
                true
            }

            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN
                    && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                ) {
                    // Enter or D-pad center on key down also stores the email and adds the
                    // password step. Key-up events and other keys return false and stay unhandled.
                    requireGuidedStepActivity().email = editText.text.toString()
                    GuidedStepSupportFragment.add(fragmentManager, PasswordStepFragment())
                    return@setOnKeyListener true
                }
                false
            }

            // Prefills the field from the activity, so going back to this step keeps what was
            // typed. An empty stored email leaves the field untouched.
            if (requireGuidedStepActivity().email.isNotEmpty()) {
                editText.setText(requireGuidedStepActivity().email)
            }

            // The keyboard follows focus, so every focus request above and below also opens it.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    view?.let {
                        requireActivity().showKeyboard(it)
                    }
                } else {
                    requireActivity().hideKeyboard()
                }
            }

            // Asks for focus again after 1000 ms, which opens the keyboard through the focus
            // listener.
            editText.runDelayed(1000L) { editText.requestFocus() }
        }
    }

    private class EmailActionHolder(actionView: View) : GuidedActionsStylist.ViewHolder(actionView) {
        val editText: EditText = actionView.findViewById(R.id.guidedactions_item_email)
    }

    companion object
}
