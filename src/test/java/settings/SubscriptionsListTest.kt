package settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debug.KoinProvider
import app.pricing.PricingRepository
import ar.onvideo.R
import com.melvero.mca.go.subscriptions.activities.SubscriptionsListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer
import subscriptions.view.SubscriptionsFragment

/**
 * Job 24, my subscriptions: the screen lays out both lists under their headings, the user's (bruno's) empty text while
 * he holds nothing at the stand-in, then the subscription he takes and, above it, the ones left to buy.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsListTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theListShowsTheUsersSubscriptions() {
        Phone.signIn(backend, "bruno", "bruno123")
        runBlocking { KoinProvider.getKoin().get<PricingRepository>().initPricings() } // the start-up's pricing step, for the prices
        val activity = Phone.open(SubscriptionsListActivity::class.java)
        val mine = activity.findViewById<RecyclerView>(R.id.subscriptions_user_recyclerView)
        val open = activity.findViewById<RecyclerView>(R.id.subscriptions_available_recyclerView)
        val empty = activity.findViewById<TextView>(R.id.text_subscriptions_user_empty)
        until { empty.takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.subscriptions_user_empty), empty.text.toString())
        Phone.assertStacked(activity.window.decorView, R.id.header_subscriptions_user, R.id.text_subscriptions_user_empty)

        backend.grantRight("bruno", "SUB1")
        activity.fragment<SubscriptionsFragment>()!!.reload()
        until { (mine.adapter!!.itemCount > 0).takeIf { it } }
        assertEquals(1, mine.adapter!!.itemCount)
        assertEquals(2, open.adapter!!.itemCount)
        // Both lists are laid out with their rows, the user's under the offers, each under its heading
        until { (mine.childCount == 1 && open.childCount == 2).takeIf { it } }
        assertTrue(mine.isShown && mine.height > 0 && open.isShown && open.height > 0 && !empty.isShown)
        Phone.assertStacked(activity.window.decorView, R.id.header_subscriptions_available, R.id.subscriptions_available_recyclerView, R.id.header_subscriptions_user, R.id.subscriptions_user_recyclerView)
        // An offer reads as a column: its picture, name, price and Subscribe button
        Phone.assertStacked(open.getChildAt(0), R.id.image_item_subscription_available, R.id.text_item_subscription_available_name, R.id.text_item_subscription_available_price, R.id.button_item_subscription_purchase)

        // A reload that fails (the backend gone) shows the error panels, and the loading view goes
        backend.stop()
        activity.fragment<SubscriptionsFragment>()!!.reload()
        until { activity.findViewById<View>(R.id.widget_subscriptions_user_error).takeIf { it.isShown } }
        assertFalse(activity.findViewById<View>(R.id.loading_subscriptions).isShown)
    }
}
