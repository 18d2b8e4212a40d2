package settings

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.debug.KoinProvider
import app.detail2.SubscriptionDetailFragment
import app.pricing.PricingRepository
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.subscriptions.activities.SubscriptionsListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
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
        // The start-up's pricing step (startUpInfoStep5), which a session refresh runs once the BFF has given a session
        runBlocking { KoinProvider.getKoin().get<PricingRepository>().initPricings() }
        val activity = Phone.open(SubscriptionsListActivity::class.java)
        val open = activity.findViewById<RecyclerView>(R.id.subscriptions_available_recyclerView)
        // ButtonLayout hands its click listener to its inner root (detail_root)
        until { open.findViewById<View>(R.id.button_item_subscription_purchase)?.findViewById<View>(R.id.detail_root) }.performClick()

        val detail = until { activity.fragment<SubscriptionDetailFragment>()?.view }
        until { detail.findViewById<View>(R.id.detail_button_layout).findViewById<View>(R.id.detail_root).takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()

        val pin = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.input_text) != null } }
        pin.findViewById<PayTVTextInputLayout>(R.id.input_text).text = "0000"
        (pin as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The stand-in checked the PIN and answered unpaid (85). The app's error dialog waits behind the one of the DRM
        // check, which fails on this host and stays in force (AlertHelper shows one dialog at a time)
        until { backend.events().firstOrNull { it == "purchase-unpaid:ana:SUB1" } }
    }
}
