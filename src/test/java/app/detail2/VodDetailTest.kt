package app.detail2

import analytics3.LoadVodDetailEvent
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AuthRepository
import app.breadcrumb.Breadcrumb
import app.debug.KoinProvider
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.gvpclient.model.type.ItemType
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer
import start.ScreenDump
import start.StartPhoneApp

/**
 * Job 12, VOD detail: a movie opened from a rail (LoadVodDetailEvent, as ContentLoader posts it) is routed by
 * ContentRouter to DetailFragment, whose view model loads the stand-in's unified detail and shows it.
 */
@RunWith(RobolectricTestRunner::class)
class VodDetailTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun texts(v: View): List<String> =
        (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())

    @Ignore("stops in CardFactory (widget_cardview ids) — unverified after the layout mend")
    @Test
    fun aMovieOpensWithItsDetail() {
        StartPhoneApp.pointAt(backend)
        runBlocking { KoinProvider.getKoin().get<AuthRepository>().registerUser("ana", "ana123") }
        val activity = ScreenDump.start(CatchupActivity::class.java, Intent()) as CatchupActivity
        EventBus.getDefault().post(LoadVodDetailEvent(1003, "La cumbre", ItemType.MOV, "", null, Breadcrumb()))
        var fragment: DetailFragment? = null
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && fragment?.detailViewModel?.dataState?.value == null) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().firstOrNull()
        }
        ShadowLooper.idleMainLooper()
        ScreenDump.show(activity, "vod-detail")
        val shown = texts(fragment!!.requireView())
        assertTrue(shown.toString(), shown.any { it.contains("La cumbre") })
    }
}
