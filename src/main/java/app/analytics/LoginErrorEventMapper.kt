/*
 * Maps a failed login into one "interaccion" event whose params carry fixed login/ko labels plus
 * the error code and description from the event's login data. The openScreen delegate is available
 * through the provider interface but is not used when building this event.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalLogin
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Builds the interaction event for a failed login.
 */
class LoginErrorEventMapper(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {
    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData =
        screenEvents.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // Without login data the event is still sent, with null params.
        val params = event.login?.let { buildLoginErrorParams(it) }
        return listOf(AnalyticsEventData(eventName = "interaccion", params = params))
    }

    /**
     * The error code and description are copied as they are, so either one may arrive as null.
     */
    private fun buildLoginErrorParams(event: AnalyticsGlobalLogin): Map<String, Any?> = mutableMapOf(
        "eventName" to "login_ko",
        "eventCategory" to "interaccion",
        "eventAction" to "login",
        "eventLabel" to "ko",
        "errorCodigo" to event.errorCode,
        "errorDescriptivo" to event.errorDescription
    )
}
