/*
 * Reads Amazon hard-bundle settings from the global session config held by SessionFacade, and
 * passes the current session device type into helper functions. These helpers resolve the redirect
 * URL, channel membership and per-device enablement. Every function re-reads the session on each
 * call, so results follow whatever config is current.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.channelIsAmazonChannel
import com.melvero.mca.gvpclient.model.config.getAmazonHardBundleDefaultRedirectUrl
import com.melvero.mca.gvpclient.model.config.getAmazonHardBundleEnabledDevice

fun AmazonConfig.getAmazonHardBundleUrl(): String? =
    SessionFacade.global?.amazon?.amazonHardBundleActivationUrl

/**
 * The device type is read before the null check, and it is passed into the helper together with
 * the Amazon section.
 */
fun AmazonConfig.getAmazonHardBundleRedirectUrl(): String? {
    val deviceType = SessionFacade.deviceType.value
    return SessionFacade.global?.amazon?.let {
        getAmazonHardBundleDefaultRedirectUrl(it, deviceType)
    }
}

/**
 * Returns null, not false, when the global config or its Amazon section is absent, so callers can
 * tell "unknown" apart from "not an Amazon channel".
 */
fun AmazonConfig.isAmazonChannel(pid: String): Boolean? {
    return SessionFacade.global?.amazon?.let { amazon ->
        channelIsAmazonChannel(amazon, pid, SessionFacade.deviceType.value)
    }
}

/**
 * A missing config is treated as not enabled.
 */
private fun AmazonConfig.isAmazonHardBundleDeviceEnabled(): Boolean {
    val deviceType = SessionFacade.deviceType.value
    return SessionFacade.global?.amazon?.let {
        getAmazonHardBundleEnabledDevice(it, deviceType)
    } ?: false
}

/**
 * Because of short-circuiting, the device check only runs when the global flag is true.
 */
fun AmazonConfig.isAmazonHardBundleEnabled(): Boolean =
    isAmazonHardBundleObEnabled && isAmazonHardBundleDeviceEnabled()

private val AmazonConfig.isAmazonHardBundleObEnabled: Boolean
    get() = SessionFacade.global?.amazon?.amazonHardBundleEnabledOb ?: false
