package settings

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import channelmanagement.ChannelManagementFragment
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 31, manage channels: the screen lists the channels of the user's subscription at the stand-in, after the EPG sync. */
@RunWith(RobolectricTestRunner::class)
class ChannelManagementTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theScreenListsTheLineUp() {
        backend.grantRight("ana", "SUB1") // channels 1 to 4
        Phone.signIn(backend)
        Phone.syncEpg()
        val intent = Intent().putExtras(ChannelManagementActivity.newArguments(false))
        val activity = Phone.open(ChannelManagementActivity::class.java, intent)
        val list = until { activity.fragment<ChannelManagementFragment>()?.view }
            .findViewById<RecyclerView>(R.id.recycler_view)

        until { ((list.adapter?.itemCount ?: 0) > 0).takeIf { it } }
        assertEquals(4, list.adapter!!.itemCount)
    }
}
