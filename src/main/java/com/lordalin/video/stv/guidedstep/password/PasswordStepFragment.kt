/*
 * Guided step that collects the password for the email held by the hosting guided-step activity
 * and turns it into a session. A lazily built PasswordActionPresenter, given this fragment as its
 * listener, supplies the actions stylist, and submissions arrive in onPasswordSubmitted. The focus
 * callbacks show or hide the soft keyboard. A valid submission with network access runs
 * registerUser on a background coroutine, guarded by registrationInProgress. Success finishes the
 * activity with RESULT_OK, while failure pops this step and adds an ErrorStepFragment; Context and
 * SessionProvider are fetched from Koin.
 */
package com.lordalin.video.stv.guidedstep.password

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import ar.onvideo.R
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.extensions.hideKeyboard
import com.lordalin.video.stv.extensions.hideKeyboardFromFragment
import com.lordalin.video.stv.extensions.showKeyboardFromFragment
import com.lordalin.video.stv.guidedstep.ErrorStepFragment
import com.lordalin.video.stv.guidedstep.base.BaseGuidedStepFragment
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.profile.SessionProvider
import org.koin.android.ext.android.getKoin
import android.widget.Toast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PasswordStepFragment : BaseGuidedStepFragment(), PasswordActionListener {
    override val email: String
        get() = requireGuidedStepActivity().email
    /**
     * Created on the first onCreateActionsStylist call and cleared in onDestroyView, so each view
     * gets its own presenter.
     */
    private var actionsProvider: PasswordActionPresenter? = null
    /**
     * Set true before a session request and set back to false in the success branch of the
     * getSession callback.
     */
    private var registrationInProgress: Boolean = false

    override fun onCreateGuidance(bundle: Bundle?): GuidanceStylist.Guidance {

        return buildAction(R.string.wizard_title_password, "", R.drawable.logo_m)

    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, bundle: Bundle?) {
        // Adds a single editable action with id 1, using the Context taken from Koin.
        actions.add(createEditableAction(this.getKoin().get<Context>(Context::class, null, null), 1L, null, false))
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_ModifiedGuidedStep
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        // GuidedStepSupportFragment asks for the stylist itself; the assignment here is what makes
        // the !! below hold.
        if (actionsProvider == null) {
            actionsProvider = PasswordActionPresenter(this.getKoin().get<Context>(Context::class, null, null), this)
        }

        return actionsProvider!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the holder before dropping the presenter, so a later onCreateActionsStylist()
        // call builds a fresh one.
        actionsProvider?.releaseHolder()
        actionsProvider = null
    }

    override fun onResume() {
        super.onResume()
        // Restores focus to the password field when the step resumes, unless it already has it; a
        // missing view or field skips this.
        view?.let {
            val edittext = it.findViewById<EditText>(R.id.guidedactions_item_password)
            if (edittext != null && !edittext.hasFocus()) {
                edittext.requestFocus()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Sends a login-password analytics event each time the step starts.
        AnalyticsTracker.sendLoginPwdEvent(this.getKoin().get<Context>(Context::class, null, null))
    }

    /**
     * Registers the user with the given password. In the happy path, will finish the activity with RESULT_OK.
     * In case of error will show the error step and wait for user action
     */
    private fun registerUser(password: String) {

        // A repeat submission while a request is outstanding returns here, so pressing Enter twice
        // sends one getSession call.
        if (registrationInProgress) {
            return
        }

        registrationInProgress = true

        // GlobalScope ties this coroutine to no lifecycle, so it keeps running after the
        // fragment's view is gone.
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {

            val sessionProvider = this@PasswordStepFragment.getKoin().get<SessionProvider>(SessionProvider::class, null, null)
            val context = this@PasswordStepFragment.getKoin().get<Context>(Context::class, null, null)

            // register user
            sessionProvider.getSession(context, requireGuidedStepActivity().email, password) { session, error ->
                if (error != null) {
                    // UI work goes through runOnUiThread because the thread running the callback
                    // is not assumed.
                    requireActivity().runOnUiThread {
                        Logger.e("PasswordStepFragment", "[registerUser] no session!", error)
                        // Pops this step first, then adds the error step on the parent fragment
                        // manager.
                        fragmentManager?.popBackStack()
                        // Error code 52 selects error type 1; any other code, such as 10, gives 0.
                        val errorType = if (error.errorCode == 52) 1 else 0
                        // A null error message is passed as an empty string.
                        GuidedStepSupportFragment.add(parentFragmentManager, ErrorStepFragment.newInstance(errorType, error.message ?: ""))
                    }
                } else {
                    Logger.d("PasswordStepFragment", "[registerUser] got session! $session")
                    // Success path: hide the keyboard, report RESULT_OK and close the activity.
                    requireActivity().runOnUiThread {
                        requireActivity().hideKeyboard()
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }

                    // Cleared outside runOnUiThread, right after the finish is posted.
                    registrationInProgress = false
                }
            }
        }
    }

    companion object {

        fun newInstance(email: String): PasswordStepFragment {
            return PasswordStepFragment().apply {
                val args = Bundle()
                // Stores the email in the arguments under the key ARG_EMAIL.
                args.putString("ARG_EMAIL", email)
                arguments = args
            }
        }

    }

    override fun onPasswordSubmitted(password: String, isValid: Boolean) {
        // Under four characters shows a toast and keeps the step; with no connection a toast is
        // shown and the step is popped.
        if (isValid){
            if (hasInternetConnection()) {
                registerUser(password)
            } else {
                showToast(R.string.wizard_error_internet)
                fragmentManager?.popBackStack()
            }
        } else {
            showToast(R.string.wizard_error_invalid_password)
        }
    }

    override fun onPasswordFocusGained(view: View) {
        showKeyboardFromFragment(view)
    }

    override fun onPasswordFocusLost(view: View) {
        hideKeyboardFromFragment(view)
    }

    private fun showToast(@StringRes messageId: Int) {
        // Skips the toast once the activity is finishing.
        if (!requireActivity().isFinishing){
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

}
