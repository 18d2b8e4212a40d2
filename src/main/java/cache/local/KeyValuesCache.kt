/*
 * Caches one KeyValues response together with the request that produced it: instance id, component
 * and group arrays, and partitions string. getKeyValues returns it only while the save is younger
 * than ttlMillis and every request part matches the stored one. Any difference, or an older save,
 * yields null. setKeyValues overwrites the single entry.
 */
package cache.local

import app.util.intMinutesToMillis
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup

class KeyValuesCache : KeyValuesLocalDataSource {

    private var instanceId: Int = 0
    private var components: Array<KeyValuesComponent>? = null
    private var groups: Array<KeyValuesGroup>? = null
    private var partitions: String = ""
    private var keyValues: KeyValues? = null

    private var savedAt = -1L
    private val ttlMillis = 2.intMinutesToMillis()

    override fun getKeyValues(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String
    ): KeyValues? {
        val elapsedTimeMillis = System.currentTimeMillis() - savedAt
        // contentEquals compares arrays element by element in order, so a request with [A, B]
        // misses a save made with [B, A], and a null stored array never equals the non-null
        // argument.
        return if ((elapsedTimeMillis < ttlMillis) &&
            (components.contentEquals(component)) &&
            (groups.contentEquals(group)) &&
            (this.partitions == partitions) &&
            (this.instanceId == instanceId)
        ) {
            keyValues
        } else {
            null
        }
    }

    override fun setKeyValues(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String,
        keyValues: KeyValues
    ) {
        savedAt = System.currentTimeMillis()
        this.keyValues = keyValues
        this.instanceId = instanceId
        // Stores the caller's array references, not copies, so later changes to those arrays
        // change what getKeyValues compares against.
        this.components = component
        this.groups = group
        this.partitions = partitions
    }

    /**
     * With components and groups set to null, getKeyValues misses even inside the TTL, since the
     * null stored arrays fail contentEquals.
     */
    override fun reset() {
        instanceId = -1
        components = null
        groups = null
        partitions = ""
        keyValues = null
    }
}
