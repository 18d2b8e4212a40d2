/*
 * Waits until the step's session is ready, then stacks a DeviceRegistrationStep on the step's
 * fragment manager.
 */
package com.lordalin.video.stv.guidedstep

import androidx.leanback.app.GuidedStepSupportFragment

class ShowRegistrationLambda(private val step: AccountRegistrationStep) {
    suspend operator fun invoke() {
        step.awaitSessionReady()
        GuidedStepSupportFragment.add(step.requireFragmentManager(), DeviceRegistrationStep())
    }
}
