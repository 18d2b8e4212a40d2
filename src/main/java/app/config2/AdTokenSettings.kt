/*
 * Derives ad-token settings from the global session configuration.
 */
package app.config2

import app.SessionFacade

interface AdTokenSettings {
    fun getAdTokenParameterName(): String = SessionFacade.getGlobal()?.playback?.adTokenParameterName ?: ""

    /**
     * A missing configuration, missing toggles or a null toggle result all count as disabled.
     */
    fun isAdTokenEnabled(): Boolean =
        SessionFacade.getDeviceType().let { deviceType -> SessionFacade.getGlobal()?.featureTogglesByDevice?.isAdTokenEnabled(deviceType) == true }
}
