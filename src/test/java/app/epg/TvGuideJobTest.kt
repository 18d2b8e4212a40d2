package app.epg

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvero.mca.go.epg.activities.EPGActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import standin.BackendServer
import start.ScreenDump

/**
 * Job 10, the TV guide: after signing in and the EPG sync that the start runs, EPGActivity lists the stand-in's
 * channels of the user's subscription (SUB1: channels 1-4, by number).
 */
@RunWith(RobolectricTestRunner::class)
class TvGuideJobTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theGuideListsTheSubscribedChannels() {
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        Phone.signIn(backend)
        Phone.syncEpg()
        val guide = Phone.open(EPGActivity::class.java)
        try {
            Phone.until { texts(guide.window.decorView).takeIf { t -> listOf("001", "002", "003", "004").all { it in t } } }
        } finally { ScreenDump.show(guide, "tv-guide") }
    }
}
