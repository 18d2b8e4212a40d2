/*
 * Reads thumbnail quality levels from player key-values and the per-device thumbnail toggle.
 * Missing or negative quality values fall back to defaults.
 */
package app.config2

import app.SessionFacade

fun ThumbnailSettings.getThumbnailHighQuality(): Int {
    // Zero is accepted, while -1 falls through to 3.
    SessionFacade.keyValues?.gvpPlayer?.playback?.thumbnailsHighQuality?.let {
        if (it >= 0) return it
    }
    return 3
}

fun ThumbnailSettings.getThumbnailLowQuality(): Int {
    // Zero is accepted, while -1 falls through to 2.
    SessionFacade.keyValues?.gvpPlayer?.playback?.thumbnailsLowQuality?.let {
        if (it >= 0) return it
    }
    return 2
}

fun ThumbnailSettings.isThumbnailsEnabled(): Boolean {
    // Disabled whenever the per-device toggles are absent.
    val deviceKey = SessionFacade.deviceKey
    return SessionFacade.global?.featureTogglesByDevice?.let {
        com.melvero.mca.gvpclient.model.config.isThumbnailsEnabled(it, deviceKey)
    } ?: false
}
