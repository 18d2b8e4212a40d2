/*
 * Declares a KeyValues cache addressed by four inputs together: instance id, component array,
 * group array and partitions string. setKeyValues stores under those inputs, getKeyValues may
 * return null, and reset clears the cache.
 */
package cache.local

import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup

internal interface KeyValuesLocalDataSource {
    fun getKeyValues(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String,
    ): KeyValues?

    fun setKeyValues(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String,
        keyValues: KeyValues,
    )

    fun reset()
}
