package settings

import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import com.melvero.mca.go.subscriptions.activities.SubscriptionsListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.until
import standin.BackendServer

/** Job 24, my subscriptions: the list shows the subscription the user holds at the stand-in and the ones left to buy. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsListTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theListShowsTheUsersSubscriptions() {
        backend.grantRight("ana", "SUB1")
        Phone.signIn(backend)
        val activity = Phone.open(SubscriptionsListActivity::class.java)
        val mine = activity.findViewById<RecyclerView>(R.id.subscriptions_user_recyclerView)
        val open = activity.findViewById<RecyclerView>(R.id.subscriptions_available_recyclerView)

        until { (mine.adapter!!.itemCount > 0).takeIf { it } }
        assertEquals(1, mine.adapter!!.itemCount)
        assertEquals(2, open.adapter!!.itemCount)
    }
}
