package chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.results.AuraKeyboardFragment
import app.results.AuraLinkFragment
import app.results.PlaceholderFragment
import app.results.ResultsFragment
import app.ui.dialogs.VodOptionsDialog
import ar.onvideo.R
import com.melvero.mca.go.aura.activities.AuraActivity
import com.melvero.mca.go.home.activities.BFFHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/**
 * Job 32: a new user (whose Aura first use is not done) opens the assistant from home's toolbar, goes on from its
 * welcome and legal steps, and a typed query shows the bot's contents; opening one shows its detail.
 */
@RunWith(RobolectricTestRunner::class)
class AuraScreenFlowTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aNewUserGoesFromTheToolbarThroughTheWelcomeToAQuery() {
        Phone.signIn(backend, "bruno", "bruno123")
        val home = Phone.open(BFFHomeActivity::class.java)
        Phone.until { (home.findViewById<View>(R.id.imagen_icon)?.parent as View?)?.takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val aura = Phone.open(AuraActivity::class.java, shadowOf(home).nextStartedActivity)

        val next = aura.findViewById<View>(R.id.aura_next_button)
        Phone.until { aura.fragment<PlaceholderFragment>()?.takeIf { next.isShown } }  // the welcome
        // the greeting's title and messages, read in that order, over Next, which has a size on the screen
        Phone.assertStacked(aura.window.decorView, R.id.aura_gretting_title, R.id.aura_gretting_message, R.id.aura_gretting_message_2, R.id.aura_next_button)
        assertEquals(3, Phone.shownTexts(aura.fragment<PlaceholderFragment>()!!.requireView()).count { it.isNotEmpty() })
        next.performClick()
        Phone.until { aura.fragment<AuraLinkFragment>()?.takeIf { next.isShown } }     // the legal step
        next.performClick()
        Phone.until { aura.findViewById<View>(R.id.linear_button_keyboard)?.takeIf { it.hasOnClickListeners() } }.performClick()
        val keyboard = Phone.until { aura.fragment<AuraKeyboardFragment>()?.view }
        keyboard.findViewById<TextView>(R.id.editText).text = "la cumbre"
        keyboard.findViewById<View>(R.id.aura_button_confirm).performClick()

        val results = Phone.until { aura.fragment<ResultsFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_results)?.takeIf { it.childCount > 0 && it.isShown } }
        // the query over its answer and the list, and the first result's cover over its title, all on the screen
        Phone.assertStacked(results.parent as View, R.id.title_text_view, R.id.textView_result, R.id.recycler_results)
        Phone.assertStacked(results, R.id.image_cover, R.id.text_title_cover_vod)
        results.getChildAt(0).performClick()
        val detail = Phone.until { aura.fragment<VodOptionsDialog>()?.view?.findViewById<TextView>(R.id.title_text_view)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("La cumbre", detail.text.toString())
        assertEquals("true", backend.preference("bruno", "isAuraFTUcompleted"))
    }
}
