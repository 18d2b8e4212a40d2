/*
 * Binds the spice service, loads the country and starts GuidedStepActivity. It then lets the main
 * looper run for a fixed 40 rounds of 50 ms, about two seconds. Afterwards the current guided step
 * must still be AccountRegistrationStep; the step's toString is the failure message.
 */
package com.lordalin.video.stv.guidedstep

import androidx.leanback.app.GuidedStepSupportFragment
import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The wizard's first check: a device that no account trusts stays on the account step, with no error step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccountRegistrationStepTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test(timeout = 30_000)
    fun unknownDeviceStaysOnAccountStep() {
        TvStandIn.bindSpiceService()
        assertTrue(TvStandIn.loadCountry(TvStandIn.backend))
        val wizard = Robolectric.buildActivity(GuidedStepActivity::class.java).setup().get()

        // The wait is fixed rather than tied to a condition because the test checks that nothing
        // moves on: a condition already true at the start would return at once.
        repeat(40) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(wizard.supportFragmentManager)
        assertTrue(step.toString(), step is AccountRegistrationStep)
    }
}
