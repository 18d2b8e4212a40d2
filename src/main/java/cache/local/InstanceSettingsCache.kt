/*
 * Keeps the last InstanceSettings in memory for up to ttlMillis after it was set; reads after
 * that, or after reset, return null.
 */
package cache.local

import com.melvero.mca.gvpclient.model.InstanceSettings

class InstanceSettingsCache : InstanceSettingsLocalDataSource {

    private var savedAt = -1L
    private val ttlMillis = 60_000L

    private var instanceSettings: InstanceSettings? = null

    override fun setInstanceSettings(instanceSettings: InstanceSettings) {
        savedAt = System.currentTimeMillis()
        this.instanceSettings = instanceSettings
    }

    /**
     * The bound is inclusive: a read exactly 60 000 ms after saving still returns the value, and
     * at 60 001 ms it returns null.
     */
    override fun getInstanceSettings(): InstanceSettings? =
        if ((System.currentTimeMillis() - savedAt) <= ttlMillis) instanceSettings else null

    override fun reset() {
        instanceSettings = null
        savedAt = -1L
    }
}
