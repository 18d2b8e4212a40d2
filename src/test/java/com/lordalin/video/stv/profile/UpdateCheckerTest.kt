package com.lordalin.video.stv.profile

import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin

/**
 * Job 45: the start-up checks load the country's key values from the backend and gate the installed version on
 * their UPDATE section (the stand-in asks for Android 21 and app 1.0.0 at least).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class UpdateCheckerTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test(timeout = 60_000)
    fun countryConfigFromBackendGatesOldVersions() {
        TvStandIn.bindSpiceService()
        val backend = TvStandIn.backend
        assertTrue(TvStandIn.loadCountry(backend))

        val checker = UpdateChecker()
        assertEquals(UpdatePolicy.UpdateStatus.LAST_VERSION_INSTALLED, runBlocking { checker.checkUpdateStatus("2.1.1", 35) })
        assertEquals(UpdatePolicy.UpdateStatus.MANDATORY_UPDATE, runBlocking { checker.checkUpdateStatus("0.9.0", 35) })
        assertEquals(UpdatePolicy.UpdateStatus.INCOMPATIBLE, runBlocking { checker.checkUpdateStatus("0.9.0", 19) })
    }
}
