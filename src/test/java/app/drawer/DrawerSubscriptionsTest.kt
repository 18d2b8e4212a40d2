package app.drawer

import android.widget.ImageView
import app.debug.KoinProvider
import app.menu.Screen
import ar.onvideo.R
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import drawer.DrawerItem
import kotlinx.coroutines.runBlocking
import login.CredentialLoginUseCase
import login.LoginState
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import standin.BackendServer

/**
 * Job 24: a residential user (bruno, user type 1) signs in through the login form's use case, which stores the user
 * type before home opens, as every sign-in does; on a device type whose key values turn the subscriptions area on,
 * home's drawer lists "my subscriptions" first under My account, shown with its icon once My account's row is tapped.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerSubscriptionsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun myAccountListsMySubscriptions() {
        Phone.pointAt(backend)
        val login = runBlocking { KoinProvider.getKoin().get<CredentialLoginUseCase>().login("bruno@example.com", "bruno123") }
        assertTrue("$login", login is LoginState.ProfileSelectionState || login == LoginState.Dismissed || login == LoginState.Finished)
        val home = Phone.open(BFFHomeActivity::class.java)
        val slider = home.findViewById<MaterialDrawerSliderView>(R.id.navigation_drawer)!!
        val account = Phone.until {
            slider.adapter.items.map { it as DrawerItem<*, *> }.firstOrNull { it.getTarget() == Screen.MY_ACCOUNT }
                ?.takeIf { (it.subItems.firstOrNull() as DrawerItem<*, *>?)?.getTarget() == Screen.MY_ACCOUNT_SUBSCRIPTIONS }
        }
        // tapped, My account's row shows its sub-rows, my subscriptions with its icon
        Phone.drawerRow(home) { it === account }.performClick()
        val row = Phone.drawerRow(home) { it.getTarget() == Screen.MY_ACCOUNT_SUBSCRIPTIONS }
        assertNotNull(row.findViewById<ImageView>(R.id.image_item_drawer_list_secondary_subscription_icon).drawable)
    }
}
