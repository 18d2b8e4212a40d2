package config

import app.SessionFacade

/**
 * The app's feature switches as the DI modules read them. The channel-map filter comes from the
 * key values (SessionFacade); no setting turns the location feature on, so it stays off.
 */
class AppConfiguration private constructor() {
    val isLocationFeatureEnabled: Boolean = false

    val isChannelMapsFilterEnabled: Boolean
        get() = SessionFacade.isChannelMapsFilterEnabled

    // The version figures that the user agents (app/extensions/AppVersionInfo.kt) carry.
    val appVersion: String = "23.2.101"
    val appBuild: String = "23210100"
    val secondaryVersion: String = "23.2.101.206.0"
    val secondaryBuild: String = "23210100"

    companion object {
        val instance = AppConfiguration()
    }
}
