package com.melvero.mca.go.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.SessionFacade
import app.detail2.LiveDetailFragment
import app.settings3.SessionPreferences
import com.google.firebase.messaging.RemoteMessage
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.go.login.activities.SplashActivity
import com.melvero.mca.go.notifications.activities.NotificationActivity
import com.melvero.mca.go.notifications.services.NotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer
import start.StartPhoneApp

/**
 * Job 36: a push message that NotificationService receives is posted as a notification; tapping it opens
 * NotificationActivity, which hands a content link to Splash (stored for after sign-in) and opens any other link; a new
 * push token that the service receives is registered with the session service for the signed-in user's device; a live
 * channel's notification, once tapped, opens home on the detail of the programme on that channel now.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** The message as the push service delivers it; the activity that tapping its notification opens. */
    private fun tap(id: Int, title: String, freeUrl: String?, subtitle: String? = null, content: Map<String, String> = emptyMap()): Intent? {
        val service = Robolectric.setupService(NotificationService::class.java)
        service.onMessageReceived(RemoteMessage("sender", "m$id",
            mapOf("notificationid" to "$id", "title" to title, "text" to "Ya disponible", "type" to "-1") + content
                + (freeUrl?.let { mapOf("freeurl" to it) } ?: emptyMap())
                + (subtitle?.let { mapOf("_sw" to """{"subtitle":"$it"}""") } ?: emptyMap())))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).getNotification(id)
        assertEquals(title, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // A _sw block without its own title still gives the notification its subtitle
        subtitle?.let { assertEquals(it, posted.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString()) }
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(posted.contentIntent).savedIntent).create().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aTappedNotificationOpensItsContentThroughSplashOrItsLink() {
        StartPhoneApp.pointAt(backend)
        val content = "https://tv.tvprovider.example/details/movie/la-cumbre-42"
        assertEquals(SplashActivity::class.java.name, tap(7, "Estreno", content)!!.component!!.className)
        assertEquals(content, SessionPreferences.getDeepLinkUri())

        val guide = "https://tv.tvprovider.example/tv-guide"
        val opened = tap(8, "Esta noche", guide, subtitle = "Cine")
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals(guide, opened.dataString)

        // A new push token is registered as the notification token of the signed-in user's device
        Phone.signIn(backend, "bruno", "bruno123")
        Robolectric.setupService(NotificationService::class.java).onNewToken("push-bruno-2")
        Phone.until { backend.notificationToken("bruno", SessionFacade.deviceId)?.takeIf { it == "push-bruno-2" } }

        // A live channel's notification (type 9, ProductType.LIVECHANNEL), whose id is the channel's, opens on home the
        // detail of the programme on that channel now
        Phone.syncEpg()
        tap(9, "En vivo", null, content = mapOf("type" to "9", "id" to "2"))
        val home = Phone.open(BFFHomeActivity::class.java)
        val detail = Phone.until { home.fragment<LiveDetailFragment>() }
        assertEquals(2L, detail.requireArguments().getParcelable<LiveSchedule>("program")!!.channelId)
    }
}
