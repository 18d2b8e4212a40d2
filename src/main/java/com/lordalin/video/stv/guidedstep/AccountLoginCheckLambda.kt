package com.lordalin.video.stv.guidedstep

import arrow.core.Either
import com.lordalin.video.stv.helper.Logger

class AccountLoginCheckLambda(private val step: AccountRegistrationStep) {
    suspend operator fun invoke() {
        // A Right result runs the deferred update if the step is still added; a Left result only logs, leaving this step
        // unchanged.
        when (val callResult = step.sessionServiceOf().refreshSession()) {
            is Either.Right -> if (step.isAdded) step.requireGuidedStepActivity().runDeferredUpdate()
            is Either.Left -> Logger.info("AccountRegistrationStep", "[onCreate] checked the device is not already logged-in...")
        }
    }
}
