/*
 * Resolves the live series toggle per device key, and returns false when the toggles are missing.
 */
package app.config2

import app.SessionFacade

fun LiveSeries2.isLiveSeriesEnabled(): Boolean {
    val deviceKey = SessionFacade.deviceKey
    return SessionFacade.global?.featureTogglesByDevice?.let {
        com.melvero.mca.gvpclient.model.config.isLiveSeriesEnabled(it, deviceKey)
    } ?: false
}
