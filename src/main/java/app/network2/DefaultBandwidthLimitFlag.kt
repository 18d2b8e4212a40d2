/*
 * Reads the limit-quality preference on every invocation: the default lambda runs each time and
 * its result is passed to PreferencesManager.getLimitQuality, whose answer is logged and returned.
 */
package app.network2

import app.log2.PayTvLogger
import app.preferences3.PreferencesManager

class DefaultBandwidthLimitFlag(
    private val payTVPreferencesManager: PreferencesManager,
    private val defaultOn3GNetworkBandwidthLimitEnabled: () -> Boolean
) : BandwidthLimitFlag {
    override operator fun invoke(): Boolean {
        val value = payTVPreferencesManager.getLimitQuality(defaultOn3GNetworkBandwidthLimitEnabled.invoke())
        PayTvLogger.i ("isBandwidthLimitEnabled: $value")
        return value
    }
}
