/*
 * Stores the bandwidth-limit choice through PreferencesManager.setLimitQuality, the setting
 * DefaultBandwidthLimitFlag reads back through getLimitQuality.
 */
package app.network2

import app.preferences3.PreferencesManager

class PayTvBandwidthLimitSetter(private val payTVPreferencesManager: PreferencesManager) : BandwidthLimitSetter {
    override suspend fun setEnabled(isEnabled: Boolean) {
        payTVPreferencesManager.setLimitQuality(isEnabled)
    }
}
