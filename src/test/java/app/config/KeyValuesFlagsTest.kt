/*
 * Checks that signing in loads key values from the UniAPI at the backend's URL and that
 * SessionFacade's flags and URLs then follow them. The test points key_uniapiurl at the backend
 * and starts Koin with the app, data and device modules. It reloads the configuration and modules,
 * checks that CPVR is off, and registers a user. After that, the CPVR flag and the direct-line URL
 * must come from the loaded values.
 */
package app.config

import android.content.Context
import app.res.GvpConfiguration
import app.config6.AppConfig
import android.content.pm.ApplicationInfo
import app.SessionFacade
import app.auth.AuthRepository
import app.config6.DeviceIdentity
import app.config6.DeviceInfo
import app.debug.KoinProvider
import app.di3.ModuleRegistry
import app.di4.AppModules
import app.di4.DataModule2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.BackendServer

/**
 * Job 39, configuration and feature flags: signing in loads the instance's key values and FUT settings from the
 * UniAPI, and the app's flags and URLs are read from them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyValuesFlagsTest {
    /**
     * Port 0, so the backend takes any free port, and baseUrl() gives the address actually used.
     */
    private val backend = BackendServer.start(0)

    /**
     * Clearing GvpConfiguration.keyValues keeps the values loaded here from reaching later test
     * classes that run in the same JVM.
     */
    @After
    fun stop() {
        stopKoin()
        backend.stop()
        GvpConfiguration.keyValues = null
    }

    @Test
    fun signingInLoadsTheFlagsOfTheKeyValues() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // commit() writes synchronously, so the URL is stored before Koin and the configuration
        // read it.
        context.getSharedPreferences("SETTINGS_CHANGE", Context.MODE_PRIVATE).edit()
            .putString("key_uniapiurl", backend.baseUrl() + "uniapi/").commit()
        startKoin { androidContext(context); modules(AppModules.module(), DataModule2.module(), module { single<DeviceInfo> { DeviceIdentity() } }) }
        SessionFacade.config = AppConfig.getConfig() // read again, as at a new start (an earlier test class ran in this JVM)
        ModuleRegistry.loadModules()
        // Before sign-in, no key values are loaded, so CPVR reads as off.
        assertFalse(SessionFacade.isCpvrEnabledInConfig)

        KoinProvider.getKoin().get<AuthRepository>().registerUser("ana", "ana123")

        // Once registerUser returns, the key values it loaded have turned CPVR on.
        assertTrue(SessionFacade.isCpvrEnabledInConfig)
        assertEquals(backend.baseUrl() + "directline", SessionFacade.getAuraDirectLineUrl())
    }
}
