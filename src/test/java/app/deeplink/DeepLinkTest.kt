package app.deeplink

import android.content.Intent
import android.net.Uri
import app.detail2.DetailFragment
import app.settings3.SessionPreferences
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.login.activities.SplashActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import filtermodel.TaExtrasBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/**
 * Job 35: a link to a channel, sent to the app as the manifest declares (VIEW, https, its host and "/channels"), reaches
 * SplashActivity, which stores it; home (DeepLinkingManager.handleIncomingUri, once the channel catalogue is ready)
 * then opens the channel's list. The splash's own start-up is not run: its DRM check fails on this host and logs the
 * session out (SplashViewModel.initGvp), so home is opened as the splash's navigator opens it after its checks.
 * The manage-channels link opens the channel management screen once the EPG sync has updated the channels.
 * A title's link, whose name part may hold hyphens, opens the detail of the id at its end.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aChannelLinkOpensTheChannelsList() {
        Phone.signIn(backend)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://tv.tvprovider.example/channels/11?index=2"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val entry = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(SplashActivity::class.java.name, entry.name)

        Robolectric.buildActivity(SplashActivity::class.java, link.setClassName(entry.packageName, entry.name)).create()
        assertEquals(link.dataString, SessionPreferences.getDeepLinkUri())

        val home = Phone.open(BFFHomeActivity::class.java)
        val started: Intent = Phone.until { shadowOf(home).nextStartedActivity }
        assertEquals(ThematicActivity::class.java.name, started.component?.className)
        assertEquals(11L, started.getParcelableExtra<TaExtrasBuilder>("extraTA")!!.channelId)
        assertEquals("", SessionPreferences.getDeepLinkUri())

        val manage = Intent(Intent.ACTION_VIEW, Uri.parse("https://tv.tvprovider.example/manage-channels")).addCategory(Intent.CATEGORY_BROWSABLE)
        Robolectric.buildActivity(SplashActivity::class.java, manage.setClassName(entry.packageName, entry.name)).create()
        val again = Phone.open(BFFHomeActivity::class.java)
        // The link waits for the end of a channel update that begins after home has shown its menu, as the sign-in's sync does
        Phone.until { Phone.syncEpg(); shadowOf(again).nextStartedActivity?.takeIf { it.component?.className == ChannelManagementActivity::class.java.name } }

        val title = Intent(Intent.ACTION_VIEW, Uri.parse("https://tv.tvprovider.example/details/movie/la-cumbre-1003"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        Robolectric.buildActivity(SplashActivity::class.java, title.setClassName(entry.packageName, entry.name)).create()
        val third = Phone.open(BFFHomeActivity::class.java)
        val detail = Phone.until { third.fragment<DetailFragment>() }
        assertEquals("1003", detail.requireArguments().getString("pid"))
    }
}
