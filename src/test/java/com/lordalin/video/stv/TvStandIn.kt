package com.lordalin.video.stv

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.configuration.ConfigurationRepositoryImpl
import com.lordalin.video.stv.gvpconfig.GvpConfigurationService
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.launcher.LauncherActivity
import com.lordalin.video.stv.profile.SessionProvider
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSpiceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer

/** What the TV job tests share: the device's part of a start, and the country config loaded from the backend stand-in. */
object TvStandIn {

    /** One backend for the sandbox: the client keeps its country configuration (and so the backend's address) in static state. */
    val backend: BackendServer by lazy { BackendServer.start(0) }

    /** What the device does on bindService: it creates the client's spice service and hands its binder over. */
    fun bindSpiceService() {
        val app = RuntimeEnvironment.getApplication()
        // The device's id, which the client signs in with (Robolectric leaves it unset).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "tv-test-device")
        val service: Service = Robolectric.setupService(GVPSpiceService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, GVPSpiceService::class.java), service.onBind(Intent(app, GVPSpiceService::class.java)))
        // As the launcher does before its country step (LauncherViewModel.applyCountryConfig).
        GVPClient.startSpiceService(app, GVPSpiceService::class.java)
    }

    /** The country's settings (BuildConfig.ENV_CONFIG, which the launcher reads too) point at the stand-in. */
    fun country(backend: BackendServer): Country {
        val ar = BuildConfig.ENV_CONFIG.getValue("ar")
        ar["uniapiUrl"] = backend.baseUrl() + "uniapi/"
        ar["contentapiUrl"] = backend.baseUrl() + "quadezo"
        ar["statusUrl"] = backend.baseUrl() + "status/servicestatus.html"
        ar["bffUrl"] = backend.baseUrl() + "bff/"
        return Country.fromBuildConfigEntry("ar" to ar)
    }

    /** The start-up's country step (ConfigurationRepositoryImpl with the GVP configuration service); true when the key values came. */
    fun loadCountry(backend: BackendServer): Boolean = offMain {
        ConfigurationRepositoryImpl(GvpConfigurationService(RuntimeEnvironment.getApplication())).initConfiguration(country(backend))
    }

    /** The sign-in wizard's e-mail and password steps: the session provider signs in; the session or the error comes back. */
    fun signIn(sessions: SessionProvider, user: String, password: String): Pair<GvpSession?, GVPNetworkException?> = offMain {
        suspendCoroutine { done ->
            runBlocking { sessions.getSession(RuntimeEnvironment.getApplication(), user, password) { s, e -> done.resume(Pair(s, e)) } }
        }
    }

    /** Runs block off the main thread, as the app does, while the main looper delivers the client's answers. */
    fun <T> offMain(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return runBlocking { result.await() }
    }

    /** Lets the main looper run until done holds. */
    fun idleUntil(done: () -> Boolean) {
        while (!done()) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    /** What the device reports when the network comes: every callback that the app registered hears it. */
    fun goOnline(activity: Activity) {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    }

    /** The launcher of a TV that user signed in on (past onboarding), gone online with its web UI loaded. */
    fun signedInLauncher(user: String, password: String): LauncherActivity {
        bindSpiceService()
        loadCountry(backend)
        assertNotNull(signIn(KoinContextHandler.get().get<SessionProvider>(), user, password).first)
        AppPreferences.setOnboardingCompleted(true)
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        goOnline(activity)
        idleUntil { WebViewController.webView?.url != null }
        return activity
    }
}
