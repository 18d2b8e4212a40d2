/*
 * Handles the reply to a session request for an AccountRegistrationStep. On success it passes the
 * session to the step's challenge-code request. On failure it logs, stacks an error step and
 * re-enables the step's action.
 */
package com.lordalin.video.stv.guidedstep

import androidx.leanback.app.GuidedStepSupportFragment
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.helper.Logger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking

internal class ChallengeCodeHandler(
    private val step: AccountRegistrationStep,
    private val channel: Channel<Boolean>
) : (GvpSession?, GVPNetworkException?) -> Unit {
    override fun invoke(session: GvpSession?, error: GVPNetworkException?) {
        if (error == null) {
            step.requestChallengeCodeOf(session) {
                // runBlocking blocks the calling thread until the channel accepts true, so the
                // callback returns only after the signal is handed over.
                runBlocking { channel.send(true) }
            }
        } else {
            Logger.error("AccountRegistrationStep", "[requestChallengeCode] no anon!?!?", error)
            GuidedStepSupportFragment.add(step.requireFragmentManager(), ErrorStepFragment.newInstance())
            step.actionOf().isEnabled = true
        }
    }
}
