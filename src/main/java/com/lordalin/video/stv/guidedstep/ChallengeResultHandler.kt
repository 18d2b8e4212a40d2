/*
 * Handles the reply to a challenge-code request for an AccountRegistrationStep. Success and
 * failure paths each end by calling onDone once.
 */
package com.lordalin.video.stv.guidedstep

import androidx.leanback.app.GuidedStepSupportFragment
import com.melvero.mca.gvpclient.model.ChallengeCode
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.executor.CoroutineExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ChallengeResultHandler(
    private val step: AccountRegistrationStep,
    private val onDone: () -> Unit
) : (ChallengeCode?, GVPNetworkException?) -> Unit {
    override fun invoke(code: ChallengeCode?, error: GVPNetworkException?) {
        if (error == null) {
            step.actionOf().isEnabled = true
            // code!! throws if a success arrives without a code. The challenge text becomes the
            // activity subtitle, which DeviceRegistrationStep later shows.
            step.requireGuidedStepActivity().subtitle = code!!.challenge
            onDone()
        } else {
            when (error.errorCode) {
                52,
                51 -> GlobalScope.launch(CoroutineExecutor.getScheduler()) {
                    step.checkDeviceLoggedIn(error)
                }

                else -> {
                    // error.message!! throws if the error carries no message.
                    GuidedStepSupportFragment.add(step.requireFragmentManager(), ErrorStepFragment.newInstance(error = error.message!!))
                    step.actionOf().isEnabled = true
                }
            }
            onDone()
        }
    }
}
