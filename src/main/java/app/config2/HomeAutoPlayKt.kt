package app.config2

import app.SessionFacade

// When this flag is set, auto-play is on regardless of the remote settings.
fun HomeAutoPlay.isHomeAutoPlayEnabled(): Boolean {
    if (SessionFacade.isHomeAutoPlayBlocked()) return true
    val deviceKey = SessionFacade.deviceKey
    // Without global config or per-device toggles, auto-play is off.
    return SessionFacade.global?.featureTogglesByDevice?.let {
        com.melvero.mca.gvpclient.model.config.isHomeAutoPlayEnabled(it, deviceKey)
    } ?: false
}

/**
 * The blocked state reports the user setting as on; otherwise missing defaults read as false.
 */
fun HomeAutoPlay.isHomeAutoplayUserSettingEnabled(): Boolean {
    if (SessionFacade.isHomeAutoPlayBlocked()) return true
    return SessionFacade.global?.defaultSettings?.isHomeAutoplayUserSetting ?: false
}
