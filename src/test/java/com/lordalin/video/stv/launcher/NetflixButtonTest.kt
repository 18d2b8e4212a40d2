/*
 * In each test a user is signed in through TvStandIn.signedInLauncher, then a bridge message is
 * sent as the web UI would send it. The main looper is idled until the launcher either starts an
 * activity or shows a toast. The first test registers an activity that handles the nflx scheme
 * under the Netflix package and expects a VIEW intent to it. The second registers none and expects
 * app_unavailable. The third goes through YouTube and two Amazon messages with their expected
 * texts.
 */
package com.lordalin.video.stv.launcher

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import ar.onvideo.R
import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import com.lordalin.video.stv.TvStandIn.idleUntil
import com.lordalin.video.stv.common.bridge.HybridgeJsBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Job 48, the TV's Netflix button: with the stand-in's key values enabling Netflix on the TV, the web UI's button opens
 * the installed Netflix app on its home, and where Netflix is not installed, it tells the user so; so do the YouTube and
 * Amazon buttons without their apps (and Amazon's with an invalid URL).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NetflixButtonTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test(timeout = 60_000)
    fun theNetflixButtonOpensNetflix() {
        val activity = TvStandIn.signedInLauncher("bruno", "bruno123")

        val netflix = ComponentName("com.netflix.ninja", "com.netflix.ninja.MainActivity")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(netflix)
        // The filter pairs ACTION_VIEW with CATEGORY_DEFAULT and the nflx scheme so that an
        // implicit intent with an nflx URI can resolve to this activity.
        pm.addIntentFilterForActivity(netflix, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("nflx") })
        val started = shadowOf(activity)
        // Drains the started-activity queue, so the peek below sees only what the bridge message
        // starts.
        while (started.nextStartedActivity != null) Unit // what the launcher itself started before
        HybridgeJsBridge.onWebMessage("""{"action":"openNetflixHome","data":{"sourceType":2}}""")
        idleUntil { started.peekNextStartedActivity() != null }
        val opened = started.nextStartedActivity
        // Both the target package and the URI are checked, so an intent that only reaches some
        // nflx handler would not pass.
        assertEquals("com.netflix.ninja", opened.`package`)
        assertEquals("nflx://www.netflix.com/", opened.dataString)
    }

    @Test(timeout = 60_000)
    fun theNetflixButtonWithoutNetflixSaysTheAppIsUnavailable() {
        val activity = TvStandIn.signedInLauncher("bruno", "bruno123")
        HybridgeJsBridge.onWebMessage("""{"action":"openNetflixHome","data":{"sourceType":2}}""")
        // Waits for any toast, then checks that its text is app_unavailable.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.app_unavailable), ShadowToast.getTextOfLatestToast())
    }

    @Test(timeout = 60_000)
    fun theOtherPartnersWithoutTheirAppsSayTheyAreUnavailable() {
        val activity = TvStandIn.signedInLauncher("carla", "carla123")
        // Each message is paired with its expected string resource; an Amazon URL that is not an
        // https link expects service_access_error instead of app_unavailable.
        for ((message, text) in listOf(
            """{"action":"openYoutube","data":{}}""" to R.string.app_unavailable,
            """{"action":"openAmazon","data":{"source":"home","url":"https://www.primevideo.com/detail/1"}}""" to R.string.app_unavailable,
            """{"action":"openAmazon","data":{"source":"home","url":"primevideo"}}""" to R.string.service_access_error
        )) {
            // The first two messages expect the same text, so the wait counts toasts rather than
            // comparing text, and each round then sees a newly shown toast.
            val shown = ShadowToast.shownToastCount()
            HybridgeJsBridge.onWebMessage(message)
            idleUntil { ShadowToast.shownToastCount() > shown }
            assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast())
        }
    }
}
