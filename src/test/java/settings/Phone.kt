package settings

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.SessionFacade
import app.auth.AuthRepository
import app.auth.AuthenticationRepositoryImpl
import app.auth.SessionState
import app.config6.AppConfig
import app.debug.KoinProvider
import app.user.UserRepository
import ar.onvideo.R
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView
import drawer.DrawerItem
import epg2.EPGRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import login.InitializationUseCase
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer
import start.ScreenDump
import start.StartPhoneApp
import java.time.Duration

/** What the settings tests share: the app (PayTVApplication) pointed at the stand-in, a user signed in, a screen opened. */
object Phone {
    /** The app pointed at the stand-in, once the start-up's session refresh has ended; the user is not signed in. */
    fun pointAt(backend: BackendServer): AuthenticationRepositoryImpl {
        // The start-up's session refresh (PayTVApplication.onCreate, before the stand-in is set) ends first: run
        // beside the sign-in, its trusted-device login would fail on the stand-in and remove the device just registered
        val auth = KoinProvider.getKoin().get<AuthRepository>() as AuthenticationRepositoryImpl
        until { (auth.observeSession().value != SessionState.IdleState && !auth.isRequestingSession()).takeIf { it } }
        StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        return auth
    }

    /**
     * The app pointed at the stand-in and started as the splash starts it (InitializationUseCase): the device is not
     * trusted yet, so no one is signed in, but the configuration and key values that the login screens read are loaded.
     */
    fun configure(backend: BackendServer): AuthenticationRepositoryImpl {
        val auth = pointAt(backend)
        runBlocking { KoinProvider.getKoin().get<InitializationUseCase>().invoke() }
        return auth
    }

    fun signIn(backend: BackendServer, user: String = "ana", password: String = "ana123") {
        val auth = pointAt(backend)
        val state = runBlocking { auth.registerUser(user, password) }
        check(state is SessionState.AuthenticatedState) { "Sign-in failed: $state" }
        // The login's success step (LoginUserPasswordUseCaseImpl.sendSuccess) loads the user that the screens read
        checkNotNull(runBlocking { KoinProvider.getKoin().get<UserRepository>().loadUser() })
    }

    /** The EPG sync that the start-up navigator runs after sign-in (InitNavigatorImpl), to its end. */
    fun syncEpg() {
        val sync = GlobalScope.async(Dispatchers.IO) { KoinProvider.getKoin().get<EPGRepository>().syncEPGSuspend() }
        until { sync.isCompleted.takeIf { it } }
        runBlocking { sync.await() }
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T = type.cast(ScreenDump.start(type, intent))

    /** Runs the main looper until [done] holds (the app's calls answer on other threads), at most 60 s. */
    fun <T> until(done: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Asserts that the views with [ids] under [root], its window laid out at the phone's size (1080x1920, as ScreenDump
     * draws it), are each shown, sized, within the screen and below the one before it.
     */
    fun assertStacked(root: View, vararg ids: Int) {
        root.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.rootView.layout(0, 0, 1080, 1920)
        val views = ids.map { root.findViewById<View>(it) }
        val places = views.map { view -> IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) } }
        val names = views.map { it.resources.getResourceEntryName(it.id) }
        places.forEachIndexed { i, place ->
            assertTrue("${names.zip(places)}", views[i].isShown && !place.isEmpty && Rect(0, 0, 1080, 1920).contains(place) && (i == 0 || places[i - 1].bottom <= place.top))
        }
    }

    /** Opens [activity]'s drawer and gives the row shown for the first entry that [matches], once its list shows it. */
    fun drawerRow(activity: Activity, matches: (DrawerItem<*, *>) -> Boolean): View {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val slider = activity.findViewById<MaterialDrawerSliderView>(R.id.navigation_drawer)
        return until {
            val position = slider.adapter.shown.indexOfFirst { it is DrawerItem<*, *> && matches(it) }
            if (position >= 0) slider.recyclerView.scrollToPosition(position)
            slider.recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.isShown }
        }
    }

    /** The texts of the text views with [id] under [view], in order. */
    fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** Where [view] lies on the screen. */
    fun bounds(view: View): Rect = IntArray(2).let { view.getLocationOnScreen(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** The texts of the views shown under [view], in order. */
    fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** [view] is shown in its own place: with a size, below its screen's toolbar and above the window's bottom edge. */
    fun belowToolbarOnScreen(view: View): Boolean {
        val toolbar = view.rootView.findViewById<View>(R.id.toolbar)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val bar = IntArray(2).also { toolbar.getLocationInWindow(it) }
        return view.isShown && view.height > 0 && at[1] >= bar[1] + toolbar.height && at[1] + view.height <= view.rootView.height
    }

    /**
     * The image views under [view] that show a picture of their own size (ImageUrlBuilder asks the stand-in's resizer for
     * it, Glide loads it), not the app's placeholder.
     */
    fun loadedImages(view: View): List<NetworkImageView> = when (view) {
        is NetworkImageView -> listOfNotNull(view.takeIf { (it.drawable as? BitmapDrawable)?.bitmap?.height == it.layoutParams?.height })
        is ViewGroup -> (0 until view.childCount).flatMap { loadedImages(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A finger's swipe over [fraction] of the pager's width (negative: toward the next page), until it settles. */
    fun swipe(pager: ViewPager, fraction: Float) {
        pager.beginFakeDrag()
        repeat(10) { pager.fakeDragBy(fraction * pager.width / 10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
        pager.endFakeDrag()
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); pager.computeScroll() }
    }

    inline fun <reified F : Fragment> FragmentActivity.fragment(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
}
