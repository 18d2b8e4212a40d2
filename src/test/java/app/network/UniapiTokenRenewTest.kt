package app.network

import android.content.Context
import app.res.GvpConfiguration
import app.config6.AppConfig
import app.SessionFacade
import android.content.pm.ApplicationInfo
import app.config6.DeviceIdentity
import app.config6.DeviceInfo
import app.di3.ModuleRegistry
import app.di4.AppModules
import app.di4.DataModule2
import app.res.Session
import app.tuple.Result
import app.user3.GetUserRequest
import auth.request.UserPasswordLoginRequest
import cache.local.PendingStateStore
import com.melvero.mca.gvpclient.model.uniapi.toAccessToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import app.debug.KoinProvider
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.usecases.SessionSupplier
import standin.BackendServer

/**
 * Job 38, token renew: a UniAPI call whose token the server refuses as expired (323) has its token renewed by
 * UniapiRetryInterceptor (AuthRepository over RenewTokenRequest), is signed again with the new token and answered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UniapiTokenRenewTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() {
        stopKoin()
        backend.stop()
        GvpConfiguration.keyValues = null
    }

    @Test
    fun aCallWithAnExpiredTokenIsRenewedAndAnswered() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        context.getSharedPreferences("SETTINGS_CHANGE", Context.MODE_PRIVATE).edit()
            .putString("key_uniapiurl", backend.baseUrl() + "uniapi/").commit()
        // DeviceInfo as TelephonyModule binds it (that module's SessionCallbacks clashes with di3 ServiceModule's).
        startKoin { androidContext(context); modules(AppModules.module(), DataModule2.module(), module { single<DeviceInfo> { DeviceIdentity() } }) }
        SessionFacade.config = AppConfig.getConfig() // read again, as at a new start (an earlier test class ran in this JVM)
        ModuleRegistry.loadModules()
        val koin = KoinProvider.getKoin()

        val login = koin.get<UserPasswordLoginRequest>().apply { putCredentials("ana", "ana123") }.getData()
        val session = Session((login as Result.Success).value.content.toAccessToken())
        val refused = session.accessToken.token
        koin.get<PendingStateStore>().state = session
        backend.expireTokens("ana")

        val answer = koin.get<GetUserRequest>().apply { setSession(session) }.getData()

        assertEquals("Ana", ((answer as Result.Success).value.content).firstName)
        assertNotEquals(refused, koin.get<SessionSupplier>().invoke()?.accessToken?.token)
    }
}
