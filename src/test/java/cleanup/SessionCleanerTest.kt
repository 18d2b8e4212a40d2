package cleanup

import android.app.Application
import app.debug.KoinProvider
import com.melvero.mca.go.send2tv.di.initializeKoin
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerController
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerListener
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Sign-out (job 34): the session cleaner that cleanSessionPayTVData resolves resets the send-to-TV player state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionCleanerTest {
    private val events = mutableListOf<String>()
    private val listener = object : Send2TVPlayerListener {
        override fun onSend2TVSendContentToRemote() { events.add("send") }
        override fun onSend2TVUpdatePlayerWithRemoteContent() { events.add("update") }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun signOutDropsTheListenerAndRearmsTheFirstPush() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        // A new Koin each test: its send-to-TV modules, as initSend2TV loads them (once per process).
        initializeKoin()
        // The real launcher reaches the Cast framework through the pairing, which needs Play services' transport
        // classes that are not on the class path: a launcher that records its resets stands in for it.
        val launch = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Send2TVLaunch::class.java)) { _, method, _ ->
            events.add(method.name); if (method.returnType == java.lang.Boolean.TYPE) true else null
        } as Send2TVLaunch
        loadKoinModules(module(override = true) { single { launch } })
        val koin = KoinProvider.getKoin()
        val manager = koin.get<Send2TVPlayerManager>()
        koin.get<Send2TVPlayerController>().registerPlayerListener(listener)
        manager.onContentUpdatedInRemote()
        manager.onContentUpdatedInRemote()

        koin.get<SessionCleaner>().clearSession()
        manager.onContentUpdatedInRemote()          // nobody listens after sign-out
        manager.registerListener(listener)
        manager.onContentUpdatedInRemote()          // the next session pushes its content first again

        assertEquals(listOf("send", "update", "reset", "send"), events)
    }
}
