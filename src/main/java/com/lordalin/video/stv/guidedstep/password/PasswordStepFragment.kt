package com.lordalin.video.stv.guidedstep.password

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.leanback.app.f_2
import androidx.leanback.widget.E
import androidx.leanback.widget.o
import androidx.leanback.widget.p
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
import e.a.a.a.a.a_2
import android.widget.Toast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PasswordStepFragment : BaseGuidedStepFragment(), PasswordActionListener {
    /**
     * Read from the activity on each access, not from ARG_EMAIL.
     */
    override val email: String
        get() = requireGuidedStepActivity().n()
    private var actionsProvider: PasswordActionPresenter? = null
    /**
     * Set while a session request runs; reset only after a session arrives.
     */
    private var registrationInProgress: Boolean = false

    override fun n(bundle: Bundle?): o.a_2 {

        return buildAction(R.string.wizard_title_password, "", R.drawable.logo_m)

    }

    override fun a(actions: MutableList<p>, bundle: Bundle?) {
        actions.add(createEditableAction(a_2.a(this).b().a(Context::class, null, null) as Context, 1L, null, false))
    }

    override fun Ba(): Int {
        return R.style.Theme_ModifiedGuidedStep
    }

    override fun xa(): E {
        // Created once and reused until the release below drops it.
        if (actionsProvider == null) {
            actionsProvider = PasswordActionPresenter(a_2.a(this).b().a(Context::class, null, null) as Context, this)
        }

        return actionsProvider!!
    }

    override fun V() {
        super.V()
        // Releases the holder before dropping the presenter, so a later xa() call builds a fresh
        // one.
        actionsProvider?.releaseHolder()
        actionsProvider = null
    }

    override fun Y() {
        super.Y()
        I()?.let {
            val edittext = it.findViewById<EditText>(R.id.guidedactions_item_password)
            // Only asks for focus when the field does not already hold it.
            if (edittext != null && !edittext.hasFocus()) {
                edittext.requestFocus()
            }
        }
    }

    override fun Z() {
        super.Z()

        AnalyticsTracker.sendLoginPwdEvent(a_2.a(this).b().a(Context::class, null, null) as Context)
    }

    /**
     * Registers the user with the given password. In the happy path, will finish the activity with RESULT_OK.
     * In case of error will show the error step and wait for user action
     */
    private fun registerUser(password: String) {

        // The key and editor listeners can both submit; only the first call starts a request.
        if (registrationInProgress) {
            return
        }

        registrationInProgress = true

        // The session lookup runs off the main thread; UI work is posted back through
        // runOnUiThread.
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {

            val sessionProvider = a_2.a(this@PasswordStepFragment).b().a(SessionProvider::class, null, null) as SessionProvider
            val context = a_2.a(this@PasswordStepFragment).b().a(Context::class, null, null) as Context

            // register user
            sessionProvider.getSession(context, requireGuidedStepActivity().n(), password) { session, error ->
                if (error != null) {
                    la().runOnUiThread {
                        Logger.e("PasswordStepFragment", "[registerUser] no session!", error)
                        t()?.e()
                        // Error code 52 selects error type 1; every other code selects 0.
                        val errorType = if (error.errorCode == 52) 1 else 0
                        // A null error message is passed on as an empty string.
                        f_2.a(t(), ErrorStepFragment.newInstance(errorType, error.message ?: ""))
                    }
                } else {
                    Logger.d("PasswordStepFragment", "[registerUser] got session! $session")
                    la().runOnUiThread {
                        hideKeyboard(la())
                        // The result is set before finish so the caller receives RESULT_OK.
                        la().setResult(Activity.RESULT_OK)
                        la().finish()
                    }

                    registrationInProgress = false
                }
            }
        }
    }

    companion object {

        fun newInstance(email: String): PasswordStepFragment {
            return PasswordStepFragment().apply {
                val args = Bundle()
                // Stored under ARG_EMAIL; the email property reads the activity instead.
                args.putString("ARG_EMAIL", email)
                m(args)
            }
        }

    }

    override fun onPasswordSubmitted(password: String, isValid: Boolean) {
        // Length is checked before connectivity, so an offline short password shows the
        // invalid-password message.
        if (isValid){
            if (hasInternetConnection()) {
                registerUser(password)
            } else {
                showToast(R.string.wizard_error_internet)
                t()?.e()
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
        // No toast is shown once the activity is finishing.
        if (!la().isFinishing){
            Toast.makeText(h(), messageId, 0).show()
        }
    }

}
