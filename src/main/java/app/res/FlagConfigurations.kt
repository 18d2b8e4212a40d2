package app.res

/**
 * This data class holds the flags that are used
 * to activate or deactivate features based on client configuration
 *
 * @property techEventsBlockedForceActive      Forces the technical events blocking
 * @property blackoutForceActive               Forces the blackout feature
 * @property send2TVForceActive                Forces the send2TV feature
 * @property auraForceActive                   Forces the aura feature
 * @property profilerActive                    Activates the profiler feature
 * @property stringsUpdateForceActive          Forces the update of the I18N strings
 * @property homeAutoplayForceActive           Forces the Home Autoplay feature
 * @property homeZoneForceActive               Forces the Home Zone feature
 * @property apiHubResponse                    Flag to receive API HUB responses after requests
 */
data class FlagConfigurations(
    val techEventsBlockedForceActive: Boolean = false,
    val blackoutForceActive: Boolean = false,
    val send2TVForceActive: Boolean = false,
    val auraForceActive: Boolean = false,
    val profilerActive: Boolean = false,
    val stringsUpdateForceActive: Boolean = false,
    val homeAutoplayForceActive: Boolean = false,
    val homeZoneForceActive: Boolean = false,
    val apiHubResponse: Boolean = false
)
