/*
 * Opens an error step on the host fragment's manager, picking the ErrorStepFragment variant from
 * the exception's error code. AccountRegistrationStep posts it to the UI thread when its session
 * refresh fails, since fragment transactions run there.
 */
package com.lordalin.video.stv.guidedstep

import androidx.leanback.app.GuidedStepSupportFragment
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException

internal class ShowErrorRunnable(
    private val host: AccountRegistrationStep,
    private val error: GVPNetworkException
) : Runnable {

    override fun run() {
        // error code 52 opens the error step with type 1, any other code the default one
        if (error.errorCode == 52) {
            GuidedStepSupportFragment.add(
                host.requireFragmentManager(),
                ErrorStepFragment.newInstance(1)
            )
        } else {
            GuidedStepSupportFragment.add(
                host.requireFragmentManager(),
                ErrorStepFragment.newInstance()
            )
        }
    }
}
