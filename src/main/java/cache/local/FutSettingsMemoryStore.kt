/*
 * Caches a single FutSettings value in memory for one instance-id, device-type and device-id
 * triple and a limited time. putSettings records the triple, the value and the current time,
 * replacing whatever was held for any earlier triple. getSettings returns the value only while the
 * time since that put is below ttlMillis and all three strings match, and null otherwise. reset
 * restores the initial state, where cachedAt is -1 and the strings are empty.
 */
package cache.local

import app.util.intMinutesToMillis
import com.melvero.mca.gvpclient.model.config.FutSettings

class FutSettingsMemoryStore : FutSettingsStore {

    private var cachedSettings: FutSettings? = null
    private var cachedInstanceId = ""
    private var cachedDeviceType = ""
    private var cachedDeviceId = ""
    private var cachedAt = -1L
    private val ttlMillis = 2.intMinutesToMillis()

    override fun getSettings(instanceId: String, deviceType: String, deviceId: String): FutSettings? {
        val isSameDevice = cachedInstanceId == instanceId &&
                cachedDeviceType == deviceType &&
                cachedDeviceId == deviceId
        // Both checks must pass: a value stored for device id X is not returned for device id Y
        // even inside the TTL; a miss returns null but leaves the entry in place.
        return if ((System.currentTimeMillis() - cachedAt) < ttlMillis && isSameDevice) {
            cachedSettings
        } else {
            null
        }
    }

    override fun putSettings(instanceId: String, deviceType: String, deviceId: String, futSettings: FutSettings) {
        cachedInstanceId = instanceId
        cachedDeviceType = deviceType
        cachedDeviceId = deviceId
        cachedSettings = futSettings
        cachedAt = System.currentTimeMillis()
    }

    override fun reset() {
        // With cachedAt at -1 the elapsed time is now plus 1 ms, which is what makes reads after
        // reset miss.
        cachedAt = -1L
        cachedInstanceId = ""
        cachedDeviceType = ""
        cachedDeviceId = ""
        cachedSettings = null
    }
}
