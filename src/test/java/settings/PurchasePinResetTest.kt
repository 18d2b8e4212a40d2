package settings

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.screens.LoginOidcFragment
import app.auth.screens.ResetPinCoverFragment
import app.debug.KoinProvider
import app.detail2.SubscriptionDetailFragment
import app.norvaren.NewPinDialogFragment
import app.pricing.PricingRepository
import ar.onvideo.R
import com.melvero.mca.go.pin.activities.ResetPinActivity
import com.melvero.mca.go.subscriptions.activities.SubscriptionsListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Jobs 22 and 23: the subscriptions and the purchase's PIN dialog show the stand-in's prices as amounts; the dialog's
 * "forgot your PIN" opens the purchase PIN's reset (not the call center's number): its cover, then bruno's credentials,
 * which the stand-in accepts, and the new PIN's dialog.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasePinResetTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun thePurchasePinIsResetFromThePurchase() {
        Phone.signIn(backend, "bruno", "bruno123")
        // The start-up's pricing step (initStartUpPricingModels), as in PurchaseTest
        runBlocking { KoinProvider.getKoin().get<PricingRepository>().initPricings() }
        val activity = Phone.open(SubscriptionsListActivity::class.java)
        val open = activity.findViewById<RecyclerView>(R.id.subscriptions_available_recyclerView)
        until { (open.adapter!!.itemCount > 0).takeIf { it } }
        assertEquals("$ 9,99", until { Phone.texts(open, R.id.text_item_subscription_available_price).firstOrNull() })
        until { open.findViewById<View>(R.id.button_item_subscription_purchase)?.findViewById<View>(R.id.detail_root) }.performClick()
        val detail = until { activity.fragment<SubscriptionDetailFragment>()?.view }
        val subscribe = until { detail.findViewById<View>(R.id.detail_button_layout).findViewById<View>(R.id.detail_root)
            .takeIf { it.isShown && it.hasOnClickListeners() } }

        subscribe.performClick()
        val pin = pinDialog()
        assertTrue(shadowOf(pin).message.toString(), shadowOf(pin).message.contains("$ 9,99"))
        pin.findViewById<TextView>(R.id.reset_pin_text).performClick()
        val reset = Phone.open(ResetPinActivity::class.java, until { shadowOf(activity).nextStartedActivity })
        assertEquals(2, reset.intent.getIntExtra("PIN_TYPE", 0))
        button(until { reset.fragment<ResetPinCoverFragment>()?.view }).performClick()
        val form = until { reset.fragment<LoginOidcFragment>()?.view }
        form.findViewById<EditText>(R.id.repeat_password_input).setText("bruno@example.com")
        form.findViewById<EditText>(R.id.password_input).setText("bruno123")
        button(form).performClick()
        // The credentials are accepted: the new purchase PIN is asked for
        until { reset.fragment<NewPinDialogFragment>()?.view }
    }

    private fun pinDialog(): AlertDialog =
        until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.input_text) != null } } as AlertDialog

    /** The login button's face (ButtonLayout's listener), as in ResetPinTest. */
    private fun button(screen: View): View =
        until { screen.findViewById<View>(R.id.login_button).findViewById<View>(R.id.detail_root).takeIf { it.hasOnClickListeners() } }
}
