package com.lordalin.video.stv.guidedstep.country.service

import android.app.Application
import com.lordalin.video.stv.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 44: the sign-in wizard's countries come from BuildConfig.ENV_CONFIG, each with the backend and partition it signs in to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildConfigCountryServiceTest {

    @Test
    fun countriesCarryTheirBackendAndNumericInstance() {
        val country = BuildConfigCountryService().getAllCountries().single()

        assertEquals("ar", country.id)
        // Other tests of the sandbox point the entry at their stand-in: the country carries whatever the entry holds.
        assertEquals(BuildConfig.ENV_CONFIG.getValue("ar")["uniapiUrl"], country.uniapiUrl)
        assertEquals(29, country.instanceid)
        assertEquals("es-AR", country.instanceLanguage)
    }
}
