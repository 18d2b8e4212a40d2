/*
 * Builds a single event carrying only user properties for the analytics session. Environment and
 * country are always set. User fields are added only when the event has a user, and the profile
 * only when it has a profile id. The openScreen delegate is exposed through the provider interface
 * but is not used here.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalUserProperties
import app.analytics4.externalUserId
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Builds the session user properties: environment, country and, when known, user and profile.
 */
class SessionEventMapper(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {
    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    /**
     * Both checks treat missing userProperties the same as a missing user or profile.
     */
    private fun hasUser(userProperties: AnalyticsGlobalUserProperties?): Boolean = userProperties?.user != null

    private fun hasProfileId(userProperties: AnalyticsGlobalUserProperties?): Boolean = userProperties?.profileId != null

    /**
     * A null value becomes an empty string, so these two keys are present on every call.
     */
    private fun buildEnvironmentParams(event: AnalyticsGlobalEvent): MutableMap<String, String> = mutableMapOf(
        "entornoId" to "${event.userProperties?.instanceId ?: ""}",
        "paisId" to "${event.userProperties?.country ?: ""}"
    )

    private fun MutableMap<String, String>.addUserParams(event: AnalyticsGlobalEvent) {
        // userId comes from externalUserId() rather than from the event; firstAccess is always
        // "false" whenever a user is present.
        this["userId"] = externalUserId()
        this["subscriptionsFilter"] = "${event.userProperties?.user?.subscriptionsFilter ?: ""}"
        this["firstAccess"] = "false"
    }

    private fun MutableMap<String, String>.addProfileParams(event: AnalyticsGlobalEvent) {
        this["profileId"] = "${event.userProperties?.profileId ?: ""}"
    }

    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData =
        screenEvents.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // Steps run environment, then user, then profile; the keys never overlap, so no step
        // overwrites another. For example, userProperties with a user but no profileId yield
        // entornoId, paisId, userId, subscriptionsFilter and firstAccess only.
        val userProperties = mutableMapOf<String, String>().apply {
            putAll(buildEnvironmentParams(event))
            if (hasUser(event.userProperties)) {
                addUserParams(event)
            }
            if (hasProfileId(event.userProperties)) {
                addProfileParams(event)
            }
        }
        // The event has no name or params, only the properties map.
        return listOf(AnalyticsEventData(userProperties = userProperties))
    }
}
