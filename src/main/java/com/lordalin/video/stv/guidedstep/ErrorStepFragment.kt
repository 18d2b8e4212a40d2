/*
 * Shows an error as a guided step with a single try-again action that pops the back stack to
 * return to the previous step. newInstance stores a login type and an error string in the
 * arguments. onCreate reads them back, and onCreateGuidance picks the displayed text from them.
 */
package com.lordalin.video.stv.guidedstep

import android.content.Context
import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import ar.onvideo.R
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.guidedstep.base.BaseGuidedStepFragment
import org.koin.android.ext.android.get

class ErrorStepFragment : BaseGuidedStepFragment() {
    /**
     * -1 means no specific login error; only 0 and 1 select a fixed message.
     */
    private var loginType: Int = -1
    private var errorMessage: String = ""

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val action: GuidedAction = createEditableAction(get<Context>(), 1, R.string.wizard_action_title_try_again, false)
        actions.add(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            loginType = it.getInt("LOGIN_TYPE", -1)
            errorMessage = it.getString("ERROR_MSG", "")
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Only the try-again action, id 1, reacts. Popping the back stack removes this step.
        if (action.id == 1L) {
            fragmentManager?.popBackStack()
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        Logger.d("ErrorStepFragment", "[onCreateGuidance] loginType: $loginType, message: $errorMessage")
        val title: Int = R.string.wizard_title_error_incorrect_user
        val notificationIcon: Int = R.drawable.logo_m

        // loginType 0: incorrect user, 1: user already registered
        return when {
            loginType == 0 -> buildAction(title, R.string.wizard_description_error_incorrect_user, notificationIcon)
            loginType == 1 -> buildAction(title, R.string.wizard_error_user_already_registered, notificationIcon)
            // Branch order matters: a login type of 0 or 1 wins over any message. For example,
            // newInstance(1, "timeout") still shows the already-registered text. A non-empty
            // message replaces the generic description only when the login type is neither 0 nor
            // 1.
            errorMessage != "" -> buildAction(R.string.wizard_title_error, errorMessage, notificationIcon)
            else -> buildAction(R.string.wizard_title_error, R.string.wizard_description_error, notificationIcon)
        }
    }

    companion object {
        fun newInstance(loginType: Int = -1, error: String = ""): ErrorStepFragment {
            val instance = ErrorStepFragment()
            val args = Bundle()
            args.putInt("LOGIN_TYPE", loginType)
            args.putString("ERROR_MSG", error)

            instance.arguments = args
            return instance
        }
    }
}
