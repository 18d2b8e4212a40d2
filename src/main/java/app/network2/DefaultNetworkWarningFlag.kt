/*
 * Reads the show-alert preference on every invocation: the default lambda runs each time and its
 * result goes to PreferencesManager.getQualityShowAlert, whose answer is logged and returned.
 */
package app.network2

import app.log2.PayTvLogger
import app.preferences3.PreferencesManager

class DefaultNetworkWarningFlag(
    private val payTVPreferencesManager: PreferencesManager,
    private val defaultOn3GNetworkWarningEnabled: () -> Boolean
) : NetworkWarningFlag {
    override operator fun invoke(): Boolean {
        val value = payTVPreferencesManager.getQualityShowAlert(defaultOn3GNetworkWarningEnabled.invoke())
        PayTvLogger.i ("isNetworkWarningEnabled: $value")
        return value
    }
}
