package app.config2

import app.SessionFacade

/**
 * Config sub-interface for Chromecast configuration.
 *
 * Provides whether Chromecast is enabled, the Chromecast app ID and the receiver ID.
 */

interface CastConfiguration {

    /** Whether Chromecast is enabled for the device. */
    val isChromecastEnabled: Boolean
        get() = SessionFacade.getAndroidKeyValues()
            ?.defaultSettings
            ?.enableChromecast
            ?: false

    /** Chromecast application ID (two-layer fallback: orchestrator → MCA). */
    val chromecastAppId: String?

    /** Chromecast receiver ID (two-layer fallback: orchestrator → MCA). */
    val chromecastReceiverId: String?
}
