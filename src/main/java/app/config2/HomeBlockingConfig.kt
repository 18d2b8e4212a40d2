/*
 * Reads home-blocking settings from the global config, falling back to disabled and a zero lock
 * window.
 */
package app.config2

import app.SessionFacade

interface HomeBlockingConfig {
    val isHomeBlockingEnabled: Boolean
        get() = with(SessionFacade) {
            val device = getDeviceType()
            // The toggle is looked up for this device, and a null config or toggle set ends at the
            // outer false.
            getGlobalConfig()?.featureTogglesByDevice?.isHomeBlockingEnabled(device)
        } ?: false

    val homeZoneLockWindow: Int
        get() = with(SessionFacade) {
            getDeviceType()
            getGlobalConfig()?.homeBlocking?.homeZoneLockWindow ?: 0
        }
}
