package settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.debug.KoinProvider
import app.detail2.SubscriptionDetailFragment
import app.localization.LocalizedText
import app.pricing.PricingRepository
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.subscriptions.activities.SubscriptionsListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 23, subscribe: from the subscriptions list a purchase with the PIN reaches the stand-in and is answered unpaid. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aSubscriptionPurchaseIsAnsweredUnpaid() {
        Phone.signIn(backend)
        // The start-up's pricing step (initStartUpPricingModels), which a session refresh runs once the BFF has given a session
        runBlocking { KoinProvider.getKoin().get<PricingRepository>().initPricings() }
        val activity = Phone.open(SubscriptionsListActivity::class.java)
        val open = activity.findViewById<RecyclerView>(R.id.subscriptions_available_recyclerView)
        // ana holds nothing: TV Básica and Cine Club are offered, not the add-on Deportes Plus (it needs TV Básica)
        until { (open.adapter!!.itemCount > 0).takeIf { it } }
        assertEquals(2, open.adapter!!.itemCount)
        // ButtonLayout hands its click listener to its inner root (detail_root)
        until { open.findViewById<View>(R.id.button_item_subscription_purchase)?.findViewById<View>(R.id.detail_root) }.performClick()

        val detail = until { activity.fragment<SubscriptionDetailFragment>()?.view }
        val button = detail.findViewById<View>(R.id.detail_button_layout)
        until { button.findViewById<View>(R.id.detail_root).takeIf { it.isShown && it.hasOnClickListeners() } }
        button.requestRectangleOnScreen(Rect(0, 0, button.width, button.height), true) // the detail scrolls to it
        ShadowLooper.idleMainLooper()
        assertTrue(Phone.belowToolbarOnScreen(button))
        // the cover is the size the detail gives its container (image, triangle and price inside it), not a column under it
        val cover = detail.findViewById<View>(R.id.widget_cover_subscription_detail)
        assertEquals(cover.findViewById<View>(R.id.image_cover_container).height, cover.height)
        button.findViewById<View>(R.id.detail_root).performClick()

        val pin = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.input_text) != null } }
        pin.findViewById<PayTVTextInputLayout>(R.id.input_text).text = "0000"
        (pin as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The stand-in checked the PIN and answered unpaid (85); billing stays unpaid, so the detail still offers the
        // subscription. The app's error dialog (with its retry) is not shown here: AlertHelper shows one dialog at a time
        // and the one of the DRM check, which fails on this host and stays in force, is in front
        until { backend.events().firstOrNull { it == "purchase-unpaid:ana:SUB1" } }
        val subscribe = LocalizedText.getFormattedString(R.string.subscribe)
        until { Phone.shownTexts(detail.findViewById(R.id.detail_button_layout)).firstOrNull { it == subscribe && !pin.isShowing } }
    }
}
