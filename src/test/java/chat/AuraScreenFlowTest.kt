package chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.results.AuraKeyboardFragment
import app.results.ResultsFragment
import app.ui.dialogs.VodOptionsDialog
import ar.onvideo.R
import com.melvero.mca.go.aura.activities.AuraActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/** Job 32: in the assistant, a typed query shows the bot's contents; opening one shows its detail. */
@RunWith(RobolectricTestRunner::class)
class AuraScreenFlowTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun typedQueryShowsTheBotsContentsAndOpensOne() {
        Phone.signIn(backend)
        val aura = Phone.open(AuraActivity::class.java)
        Phone.until { aura.findViewById<View>(R.id.linear_button_keyboard)?.takeIf { it.hasOnClickListeners() } }.performClick()
        val keyboard = Phone.until { aura.fragment<AuraKeyboardFragment>()?.view }
        keyboard.findViewById<TextView>(R.id.editText).text = "la cumbre"
        keyboard.findViewById<View>(R.id.aura_button_confirm).performClick()

        val results = Phone.until { aura.fragment<ResultsFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_results)?.takeIf { it.childCount > 0 } }
        results.getChildAt(0).performClick()
        val detail = Phone.until { aura.fragment<VodOptionsDialog>()?.view?.findViewById<TextView>(R.id.title_text_view)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("La cumbre", detail.text.toString())
    }
}
