/*
 * Drives the wizard from the account step to DeviceRegistrationStep and reads the challenge code
 * it shows. Confirming before approval must lead to ErrorStepFragment, whose action 1 returns to
 * the device step. The test then approves the code itself over HTTP against the backend's uniapi:
 * it signs in as bruno for a token and confirms the challenge with it. Confirming again must make
 * the activity finish. Every wait is an idleUntil bounded by the 60 s timeout.
 */
package com.lordalin.video.stv.guidedstep

import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import ar.onvideo.R
import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import com.lordalin.video.stv.TvStandIn.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Job 44: "PC access" shows the TV's challenge code; confirmed before anyone approves it, the wizard shows its error
 * step, and once the user approves the code on the account (as the phone does), confirming signs the TV in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceRegistrationStepTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test(timeout = 60_000)
    fun tvSignsInOnceItsChallengeCodeIsApproved() {
        TvStandIn.bindSpiceService()
        assertTrue(TvStandIn.loadCountry(TvStandIn.backend))
        val wizard = Robolectric.buildActivity(GuidedStepActivity::class.java).setup().get()
        // The wizard replaces its fragment on each step, so step() looks up the current one on
        // every call instead of keeping a reference.
        fun step() = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(wizard.supportFragmentManager)
        // Waiting for isResumed makes sure the action click reaches a step that is ready.
        idleUntil { step() is AccountRegistrationStep && step().isResumed }

        step().onGuidedActionClicked(step().findActionById(1))   // "PC access"
        idleUntil { step() is DeviceRegistrationStep && step().view != null }
        val code = step().requireView().findViewById<TextView>(R.id.guidance_challenge_code).text.toString()
        // The code must be exactly ten digits or upper-case letters; the code itself is the
        // failure message.
        assertTrue(code, code.matches(Regex("[0-9A-Z]{10}")))

        step().onGuidedActionClicked(step().findActionById(DeviceRegistrationStep.ACTION_ID_CONFIRM))
        idleUntil { step() is ErrorStepFragment }
        step().onGuidedActionClicked(step().findActionById(1))   // "try again"
        idleUntil { step() is DeviceRegistrationStep && step().isResumed }

        val uniapi = TvStandIn.backend.baseUrl() + "uniapi/"
        val login = URL(uniapi + "AuthenticationService.svc/LoginUserPassword?userName=bruno&password=bruno123").readText()
        // Captures the word characters after "Token":" in the login JSON; for example
        // "Token":"abc123" yields abc123.
        val token = Regex("\"Token\":\"(\\w+)\"").find(login)!!.groupValues[1]
        // The code goes into the query unescaped; by the check above it holds only digits and
        // upper-case letters.
        URL(uniapi + "WebOnlyRegistrationService.svc/ConfirmRegisterTrustedDeviceChallenge?challenge=$code&token=$token").readText()

        step().onGuidedActionClicked(step().findActionById(DeviceRegistrationStep.ACTION_ID_CONFIRM))
        // The activity finishing is the only sign of a successful sign-in that this test waits
        // for.
        idleUntil { wizard.isFinishing }
    }
}
