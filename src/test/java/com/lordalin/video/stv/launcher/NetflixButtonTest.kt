package com.lordalin.video.stv.launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import com.lordalin.video.stv.common.bridge.HybridgeJsBridge
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.profile.SessionProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job 48, the TV's Netflix button: with the stand-in's key values enabling Netflix on the TV, the web UI's button opens
 * the installed Netflix app on its home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NetflixButtonTest {

    @After
    fun stop() {
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        while (!done()) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test(timeout = 60_000)
    fun theNetflixButtonOpensNetflix() {
        TvStandIn.bindSpiceService()
        TvStandIn.loadCountry(TvStandIn.backend)
        assertNotNull(TvStandIn.signIn(KoinContextHandler.get().get<SessionProvider>(), "bruno", "bruno123").first)
        AppPreferences.setOnboardingCompleted(true)
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        idleUntil { WebViewController.webView?.url != null }

        val netflix = ComponentName("com.netflix.ninja", "com.netflix.ninja.MainActivity")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(netflix)
        pm.addIntentFilterForActivity(netflix, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("nflx") })
        val started = shadowOf(activity)
        while (started.nextStartedActivity != null) Unit // what the launcher itself started before
        HybridgeJsBridge.onWebMessage("""{"action":"openNetflixHome","data":{"sourceType":2}}""")
        idleUntil { started.peekNextStartedActivity() != null }
        val opened = started.nextStartedActivity
        assertEquals("com.netflix.ninja", opened.`package`)
        assertEquals("nflx://www.netflix.com/", opened.dataString)
    }
}
