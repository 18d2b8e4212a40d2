/*
 * Declares how remote configuration is fetched: FUT settings for one instance and device, and key
 * values filtered by component and group arrays plus a partitions string. Errors come back as a
 * Left ApiException.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup

interface SettingsNetworkDataSource {
    suspend fun getFutSettings(
        instanceId: String,
        deviceType: String,
        deviceId: String
    ): Either<ApiException, FutSettings>

    suspend fun getKeyValues(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String
    ):Either<ApiException, KeyValues>
}
