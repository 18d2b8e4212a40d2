/*
 * Sends an analytics event when a drawer menu item is clicked. The item is read as a DrawerItem,
 * and its target screen picks the event type. VOD-type screens and the downloads screen also add
 * params. Screens with no mapped type send nothing.
 */
package app.drawer

import analytics.AnalyticsTracker
import app.menu.Screen
import app.settings.LibraryTab
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import drawer.DrawerItem
import org.koin.core.KoinComponent
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import java.util.WeakHashMap

object DrawerMenuTracker : KoinComponent {

    private fun trackMenuEvent(screen: Screen, channel: QuadezoChannel?) {
        val eventType: AnalyticsEventType?
        val params = WeakHashMap<String, Any>()
        // Each branch sets eventType exactly once, and screens in the else branch leave it null so
        // nothing is tracked.
        when (screen) {
            Screen.HOME -> eventType = AnalyticsEventType.BROWSE_MENU_CHANNEL_HOME
            Screen.TV_GUIDE -> eventType = AnalyticsEventType.BROWSE_MENU_CHANNEL_EPG
            Screen.CATCHUP,
            Screen.TVOD,
            Screen.CHANNEL_HOME,
            Screen.THEMATIC -> {
                // Channel params are added only when a channel is present, so a VOD-type screen
                // without a channel sends its event with no params.
                if (channel != null) {
                    params["CHANNELVODID"] = channel.id.toString()
                    params["CHANNELVODNAME"] = channel.channelTitle
                }
                eventType = AnalyticsEventType.BROWSE_MENU_CHANNEL_VOD
            }
            Screen.LOGOUT -> eventType = AnalyticsEventType.BROWSE_MENU_LOGOUT
            Screen.PREFERENCES -> eventType = AnalyticsEventType.BROWSE_MENU_PREFERENCES
            Screen.MY_TV -> eventType = AnalyticsEventType.BROWSE_MENU_MYTV
            Screen.D2P -> {
                params["SECTION"] = LibraryTab.DOWNLOADS.name
                eventType = AnalyticsEventType.BROWSE_MENU_MYTV_SEC
            }
            else -> {
                // Pantallas sin evento de analytics
                eventType = null
            }
        }
        if (eventType != null) {
            // With an empty map the plain trackEvent call is used; otherwise sendEvent carries the
            // params, e.g. D2P always sends SECTION=DOWNLOADS.
            if (params.isEmpty()) {
                AnalyticsTracker.trackEvent(eventType)
            } else {
                AnalyticsTracker.sendEvent(eventType, params)
            }
        }
    }

    fun onItemClicked(item: IDrawerItem<*>?) {
        val drawerItem = item as DrawerItem<*, *>
        val channel = drawerItem.getChannel()

        trackMenuEvent(drawerItem.getTarget(), channel)
    }
}
