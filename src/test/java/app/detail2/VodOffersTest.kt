package app.detail2

import analytics3.LoadVodDetailEvent
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.debug.KoinProvider
import app.localization.LocalizedText
import app.pricing.PricingRepository
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.google.android.material.textfield.TextInputLayout
import com.melvero.mca.gvpclient.model.type.ItemType
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Jobs 12 and 23, a title's offers in its detail, for bruno, who holds nothing: the rental 1002 shows its rent button
 * (DetailAdapter's TvodViewHolder), whose purchase with the PIN reaches the stand-in's CreatePurchase, answered unpaid;
 * the movie 1005 and the series 2100 show their subscription button (SubscriptionViewHolder), which opens the
 * subscription's detail (TV Básica for the series); from the movie's, Cine Club's Subscribe, after the rental's purchase
 * (which drops the cached user), reaches CreatePurchase with the PIN, answered unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class VodOffersTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** The detail of [id] opened as a rail opens it, and its button of the holder named [holder]. */
    private fun offer(activity: FragmentActivity, id: Long, type: ItemType, holder: String): View {
        EventBus.getDefault().post(LoadVodDetailEvent(id, "", type, "", null, Breadcrumb()))
        return until {
            activity.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().lastOrNull()
                ?.takeIf { id == when (val s = it.detailViewModel.dataState.value) {
                    is DetailState.SuccessMovieDataState -> s.movieItem.id
                    is DetailState.SuccessSeriesDataState -> s.seriesItem.id
                    else -> null } }?.view?.findViewById<RecyclerView>(R.id.buttonsRecyclerView)
                ?.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
                ?.firstOrNull { it.javaClass.simpleName == holder }?.itemView
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theRentalAndTheSubscriptionOffersStartTheirPurchase() {
        Phone.signIn(backend, "bruno", "bruno123")
        // The start-up's pricing step (initStartUpPricingModels), as in PurchaseTest
        runBlocking { KoinProvider.getKoin().get<PricingRepository>().initPricings() }
        val activity = Phone.open(CatchupActivity::class.java)

        offer(activity, 1002, ItemType.MOV, "TvodViewHolder").findViewById<View>(R.id.detail_root).performClick()
        // The rental's purchase dialog (PurchasePinDialog): bruno's purchase PIN, then its confirm button
        val rent = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.code_input_layout) != null } }
        rent.findViewById<TextInputLayout>(R.id.code_input_layout).editText!!.setText("1111")
        views(rent.window!!.decorView).first { it is TextView && it.text.toString() == "Purchase" }.performClick()
        until { backend.events().firstOrNull { it == "purchase-unpaid:bruno:MOV1002" } }

        // the subscription offers: a movie of Cine Club and a series of TV Básica, whose button opens TV Básica's detail
        offer(activity, 1005, ItemType.MOV, "SubscriptionViewHolder").findViewById<View>(R.id.detail_root).performClick()
        val club = until { activity.fragment<SubscriptionDetailFragment>()?.view?.takeIf { "Cine Club" in Phone.shownTexts(it) } }
        until { club.findViewById<View>(R.id.detail_button_layout).findViewById<View>(R.id.detail_root).takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val pin = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.input_text) != null } }
        pin.findViewById<PayTVTextInputLayout>(R.id.input_text).text = "1111"
        (pin as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { backend.events().firstOrNull { it == "purchase-unpaid:bruno:SUB3" } }
        val subscribe = LocalizedText.getFormattedString(R.string.subscribe)
        until { Phone.shownTexts(club.findViewById(R.id.detail_button_layout)).firstOrNull { it == subscribe && !pin.isShowing } }
        // "channels included" counts a subscription's channels only: Cine Club has none (its titles are no channels)
        val included = LocalizedText.getString(R.string.detail_channels_included)
        assertEquals("", club.findViewById<TextView>(R.id.channels_included_subscription_detail).text.toString())

        offer(activity, 2100, ItemType.SER, "SubscriptionViewHolder").findViewById<View>(R.id.detail_root).performClick()
        val basic = until { activity.supportFragmentManager.fragments.filterIsInstance<SubscriptionDetailFragment>().mapNotNull { it.view }.firstOrNull { "TV Básica" in Phone.shownTexts(it) } }
        until { basic.findViewById<TextView>(R.id.channels_included_subscription_detail).text.toString().takeIf { it.isNotEmpty() } }
            .let { assertEquals(String.format(included, "4"), it) }
    }
}
