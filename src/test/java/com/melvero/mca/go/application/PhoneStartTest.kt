package com.melvero.mca.go.application

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.SessionFacade
import app.config6.AppConfig
import app.res.GvpConfiguration
import com.melvero.mca.go.login.activities.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer
import timber.log.Timber

/**
 * Job 1, start-up: PayTVApplication.onCreate runs whole (Koin with every module of the start-up list, the
 * session refresh, the lifecycle and network callbacks) against the backend stand-in that the SETTINGS_CHANGE
 * developer settings point at, and the launcher SplashActivity runs the start-up for a user who has not signed in
 * (the stand-in refuses the untrusted device, which leads to the login) up to the DRM check that comes before any
 * next screen. The DRM agent cannot be set up on this host (its provisioning files are not in the tree, and the
 * host has a `su` on its PATH, which the root check reads), so the splash ends on the DRM error, as on a rooted
 * device; where the agent is set up, the splash starts LoginUserPasswordActivity instead. The start-up downloads the
 * operator's strings from the configuration's HTML URL, and the dialog shows them. The splash, paused and resumed while
 * the start-up runs (as around a permission prompt), handles the DRM error once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneStartTest {
    private val backend = BackendServer.start(0)
    private val handled = mutableListOf<String>() // the states that the splash handles, as it logs them
    private val states = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (tag == SplashActivity::class.java.simpleName) handled += message
        }
    }

    @After
    fun stop() {
        Timber.uproot(states)
        stopKoin()
        backend.stop()
        GvpConfiguration.keyValues = null
    }

    @Test
    fun theAppStartsAndTheSplashRunsTheStartUpToTheDrmCheck() {
        val context = RuntimeEnvironment.getApplication()
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        context.getSharedPreferences("SETTINGS_CHANGE", Context.MODE_PRIVATE).edit()
            .putString("key_uniapiurl", backend.baseUrl() + "uniapi/")
            .putString("key_itaasurl", backend.baseUrl() + "quadezo")
            .putString("key_bffurl", backend.baseUrl() + "bff/")
            .putString("key_torderix", backend.baseUrl() + "torderix")
            .putString("key_htmlurl", backend.baseUrl() + "html/")
            .putInt("key_instance_id", 29)
            .putString("key_instance_language", "es-AR")
            .commit()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)

        // The Application of the manifest, on the test's context, started as Android starts it.
        val application = PayTVApplication()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(application, context)
        application.onCreate()
        SessionFacade.config = AppConfig.getConfig() // read again, as at a new start (an earlier test class ran in this JVM)

        Timber.plant(states)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // paused and resumed while the start-up asks the stand-in, as around a permission prompt
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().pause().resume().get()
        var next: Intent? = null
        var dialog: Dialog? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && dialog == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            next = shadowOf(splash).nextStartedActivity
            dialog = ShadowDialog.getLatestDialog()
            if (next == null && dialog == null) Thread.sleep(50)
        }

        assertNull(next)
        // in the strings that the start-up downloaded from the stand-in (LocalizedStrings.refresh), not the built-in ones
        val shown = texts(dialog!!.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Contenido protegido", "Este dispositivo no puede reproducir contenido protegido")))
        // handled once, not once for each resume
        assertEquals(handled.toString(), 1, handled.count { "DrmError" in it })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
