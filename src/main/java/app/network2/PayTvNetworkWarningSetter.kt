/*
 * Stores the network-warning choice through PreferencesManager.setQualityShowAlert, the setting
 * DefaultNetworkWarningFlag reads back through getQualityShowAlert.
 */
package app.network2

import app.preferences3.PreferencesManager

class PayTvNetworkWarningSetter(private val payTVPreferencesManager: PreferencesManager) : NetworkWarningSetter {
    override suspend fun setEnabled(isEnabled: Boolean) {
        payTVPreferencesManager.setQualityShowAlert(isEnabled)
    }
}
