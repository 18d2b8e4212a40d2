/*
 * A leanback guided step that shows the challenge code and one confirm action. Clicking confirm
 * refreshes the session in a background coroutine. A Right result runs the activity's deferred
 * update. A Left result logs and stacks an error step on the UI thread.
 */
package com.lordalin.video.stv.guidedstep

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedAction
import ar.onvideo.R
import arrow.core.Either
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.guidedstep.base.BaseGuidedStepFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class DeviceRegistrationStep : BaseGuidedStepFragment() {

    companion object {
        /**
         * Id of the only action added in onCreateActions, and the only id onGuidedActionClicked reacts to.
         */
        const val ACTION_ID_CONFIRM = 1L
    }

    /**
     * Launched in GlobalScope on the executor's scheduler, so the refresh is not cancelled with
     * this fragment. requireActivity throws if the fragment is no longer attached when the result
     * arrives.
     */
    private fun performConfirmAction() {
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {
            val callResult = get<SessionProvider>().refreshSession()

            when (callResult) {
                is Either.Right -> requireGuidedStepActivity().runDeferredUpdate()
                is Either.Left -> {
                    Logger.info("DeviceRegistrationStep", "[performConfirmAction] checked the device is not already logged-in...")
                    // Fragment transactions must run on the main thread, so the error step is
                    // posted there from the background coroutine.
                    requireActivity().runOnUiThread {
                        GuidedStepSupportFragment.add(parentFragmentManager, ErrorStepFragment.newInstance())
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.sendChallengeCodeEvent(requireActivity().applicationContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fills the challenge-code view from the activity subtitle that ChallengeResultHandler
        // set.
        view.findViewById<TextView>(R.id.guidance_challenge_code).text = requireGuidedStepActivity().subtitle
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_ID_CONFIRM) {
            performConfirmAction()
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?) =
        buildAction(
            R.string.wizard_title_device_registration,
            R.string.wizard_description_device_registration,
            R.drawable.logo_m
        )

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // ACTION_ID_CONFIRM links this action to the id check in onGuidedActionClicked.
        actions += createEditableAction(get<Context>(), ACTION_ID_CONFIRM, R.string.wizard_action_title_confirm, false)
    }
}
