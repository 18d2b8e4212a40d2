/*
 * Declares a settings cache keyed by instance id, device type and device id, whose get may return
 * null, plus a reset.
 */
package cache.local

import com.melvero.mca.gvpclient.model.config.FutSettings

interface FutSettingsStore {
    fun getSettings(instanceId: String, deviceType: String, deviceId: String): FutSettings?

    fun putSettings(instanceId: String, deviceType: String, deviceId: String, futSettings: FutSettings)

    fun reset()
}
