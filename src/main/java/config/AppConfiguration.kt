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

    companion object {
        val instance = AppConfiguration()
    }
}
