/*
 * Turns each global event into four analytics records for the home section, in this order: the
 * external user id, user properties from the event's user, a "login" event carrying the login
 * method, and an "interaccion" event whose params describe a successful login. Screen-open events
 * are delegated to a ScreenOpenEventFactory built from the connection monitor.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.externalUserId
import app.analytics4.loginMethod
import app.connectivity.ConnectionStateMonitor
import app.settings3.SessionPreferences
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.EPGType

class HomeSectionProvider(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {

    private val screenOpenEventFactory = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(
        screenName: String,
        section: String,
        epgType: EPGType?
    ): AnalyticsEventData {
        return screenOpenEventFactory.getOpenScreenEvent(screenName, section, epgType)
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> = listOf(
        AnalyticsEventData(
            userId = externalUserId()
        ),

        AnalyticsEventData(userProperties = event.userProperties?.user?.toUserProperties()),

        AnalyticsEventData(
            eventName = "login",
            params = mapOf("method" to loginMethod())
        ),

        AnalyticsEventData(eventName = "interaccion", params = loginOkParams())
    )

    private fun loginOkParams() = mapOf(
        "eventName" to "login_ok",
        "eventCategory" to "interaccion",
        "eventAction" to "login",
        "eventLabel" to "ok"
    )

    /**
     * A missing subscriptionsFilter becomes an empty string, and firstAccess is the string form of
     * the stored TV session notification value.
     */
    private fun User.toUserProperties() = mapOf(
        "userId" to externalUserId(),
        "subscriptionsFilter" to subscriptionsFilter.orEmpty(),
        "firstAccess" to SessionPreferences.getTvSessionNotification().toString()
    )
}
