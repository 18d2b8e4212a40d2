package settings

import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import com.melvero.mca.go.subscriptions.activities.SubscriptionsListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.until
import standin.BackendServer

/**
 * Job 24, my subscriptions: the screen lays out both lists, the subscription the user (bruno) holds at the stand-in
 * and, above it, the ones left to buy.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsListTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theListShowsTheUsersSubscriptions() {
        backend.grantRight("bruno", "SUB1")
        Phone.signIn(backend, "bruno", "bruno123")
        val activity = Phone.open(SubscriptionsListActivity::class.java)
        val mine = activity.findViewById<RecyclerView>(R.id.subscriptions_user_recyclerView)
        val open = activity.findViewById<RecyclerView>(R.id.subscriptions_available_recyclerView)

        until { (mine.adapter!!.itemCount > 0).takeIf { it } }
        assertEquals(1, mine.adapter!!.itemCount)
        assertEquals(2, open.adapter!!.itemCount)
        // Both lists are laid out with their rows, the user's under the offers
        until { (mine.childCount == 1 && open.childCount == 2).takeIf { it } }
        assertTrue(mine.isShown && mine.height > 0 && open.isShown && open.height > 0)
    }
}
