/*
 * Builds the analytics events for opening a settings section. The section enum is mapped to a
 * fixed key, which is prefixed with "configuracion_" to form a screen name. The tracker returns a
 * plain screen event plus an open-screen event made by a ScreenOpenEventFactory built from the
 * connection monitor, and getOpenScreenEvent simply delegates to that factory.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import app.settings.SettingsSection
import com.melvero.mca.gvpclient.model.app.EPGType

class ConfigurationTracker(
    connectionStateMonitor: ConnectionStateMonitor
) : ScreenEventProvider {

    private val stateTracker = ScreenOpenEventFactory(connectionStateMonitor)

    /**
     * The when has no else branch, so every SettingsSection constant needs its own key here or the
     * code will not compile. Some keys differ from the constant's name: INTERESTED_AREAS gives
     * "notifications" and CONFIGURE_AUDIO_AND_SUBTITLES gives "playback".
     */
    private fun sectionName(section: SettingsSection): String = when (section) {
        SettingsSection.MAIN -> "main"
        SettingsSection.PARENTAL_CONTROL_AGE_RATING ->
            "parentalControlAgeRating"

        SettingsSection.PARENTAL_CONTROL_CHANGE_PARENTAL_PIN ->
            "parentalControlChangePin"

        SettingsSection.CHANGE_PURCHASE_PIN -> "purchasePin"
        SettingsSection.CHANGE_PASSWORD -> "changePassword"
        SettingsSection.PAYMENT_METHODS -> "paymentMethods"
        SettingsSection.MANAGE_DEVICES -> "manageDevices"
        SettingsSection.HOME_ZONE_MANAGEMENT -> "homeZone"
        SettingsSection.INTERESTED_AREAS -> "notifications"
        SettingsSection.CONFIGURE_AUDIO_AND_SUBTITLES ->
            "playback"

        SettingsSection.ABOUT -> "about"
        SettingsSection.PLAYER_QUALITY -> "playerQuality"
    }

    override fun getOpenScreenEvent(
        screenName: String,
        section: String,
        epgType: EPGType?
    ): AnalyticsEventData = stateTracker.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // MANAGE_DEVICES gives "configuracion_manageDevices". A null configurationOptionType
        // passes null to String.format, which prints it as "null" and gives "configuracion_null".
        val screenName = String.format(
            "configuracion_%s",
            event.configurationOptionType?.let(::sectionName)
        )
        // Both events share one screen name, and the open-screen event is requested with section
        // "configuracion" and no epgType argument.
        return listOf(
            AnalyticsEventData(screenName = screenName),
            getOpenScreenEvent(
                screenName = screenName,
                section = "configuracion"
            )
        )
    }
}
