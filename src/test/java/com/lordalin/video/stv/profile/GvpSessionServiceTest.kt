package com.lordalin.video.stv.profile

import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 44: the sign-in wizard's e-mail and password steps sign in through the session provider that the app binds:
 * the unknown device's trusted login fails, and the account's user name and password open the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GvpSessionServiceTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test(timeout = 30_000)
    fun accountPasswordOpensSessionAndWrongOneDoesNot() {
        TvStandIn.bindSpiceService()
        val backend = TvStandIn.backend
        assertTrue(TvStandIn.loadCountry(backend))
        val sessions = KoinContextHandler.get().get<SessionProvider>()

        val wrong = TvStandIn.signIn(sessions, "ana", "nope")
        assertNull(wrong.first)
        assertNotNull(wrong.second)
        assertFalse(sessions.isActive)

        val right = TvStandIn.signIn(sessions, "ana", "ana123")
        assertNotNull(right.first)
        assertNull(right.second)
    }
}
