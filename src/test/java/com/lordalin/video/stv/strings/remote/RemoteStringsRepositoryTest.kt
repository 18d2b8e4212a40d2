package com.lordalin.video.stv.strings.remote

import android.content.Context
import android.widget.TextView
import ar.onvideo.R
import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import com.lordalin.video.stv.TvStandIn.idleUntil
import com.lordalin.video.stv.guidedstep.GuidedStepActivity
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.launcher.LauncherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 45: the start-up downloads the country's strings from the stand-in, and one of them takes the built-in one's
 * place ("Account registration") on a native screen: the title of the sign-in wizard that the launcher opens for a
 * device with no session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RemoteStringsRepositoryTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test(timeout = 60_000)
    fun downloadedStringReplacesBuiltInOnTheWizard() {
        TvStandIn.bindSpiceService()
        TvStandIn.loadCountry(TvStandIn.backend)
        AppPreferences.setOnboardingCompleted(true)
        val context = KoinContextHandler.get().get<Context>()

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        TvStandIn.goOnline(launcher)
        // The launcher asks for the wizard; the strings come in the background meanwhile.
        idleUntil {
            shadowOf(launcher).peekNextStartedActivity() != null &&
                context.getString(R.string.wizard_title_account_registration) != "Account registration"
        }

        val wizard = Robolectric.buildActivity(GuidedStepActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idleUntil { wizard.findViewById<TextView>(R.id.guidance_title) != null }
        assertEquals("Registrá este televisor", wizard.findViewById<TextView>(R.id.guidance_title).text.toString())
    }
}
