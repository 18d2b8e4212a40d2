/*
 * Declares a cache for one nullable InstanceSettings value that can be stored, read back or
 * cleared by reset.
 */
package cache.local

import com.melvero.mca.gvpclient.model.InstanceSettings

internal interface InstanceSettingsLocalDataSource {
    fun getInstanceSettings(): InstanceSettings?

    fun setInstanceSettings(instanceSettings: InstanceSettings)

    fun reset()
}
