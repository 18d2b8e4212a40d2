package cache.local

import com.melvero.mca.gvpclient.model.InstanceSettings

class InstanceSettingsCache : InstanceSettingsLocalDataSource {

    private var savedAt = -1L
    private val ttlMillis = 60_000L

    /**
     * Returned for 60 seconds after each assignment and null afterwards. Any assignment, null
     * included, restarts that window.
     */
    override var instanceSettings: InstanceSettings? = null
        set(value) {
            savedAt = System.currentTimeMillis()
            field = value
        }
        get() = if ((System.currentTimeMillis() - savedAt) <= ttlMillis) field else null

    override fun reset() {
        instanceSettings = null
        savedAt = -1L
    }
}
