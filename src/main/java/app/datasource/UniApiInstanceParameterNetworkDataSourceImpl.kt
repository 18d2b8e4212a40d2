/*
 * Loads key-value parameters and FUT settings for an instance. Each one resolves a request object
 * from Koin, sets its instance parameters and then fetches its data. The key-value content is
 * compacted before it is returned, and the FUT settings content is returned as it is. Both return
 * an Either with an ApiException on failure.
 */
package app.datasource

import app.tuple.toEither
import app.config5.FutSettingsRequest
import app.config5.KeyValuesRequest
import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.config.compact
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup
import org.koin.core.KoinComponent

class UniApiInstanceParameterNetworkDataSourceImpl :
    SettingsNetworkDataSource,
    KoinComponent {
    override suspend fun getKeyValues(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String,
    ): Either<ApiException, KeyValues> {
        // The request is resolved from Koin on each call, and setInstanceParams has to run before
        // getData so the fetch uses this call's parameters.
        val request = getKoin().get<KeyValuesRequest>()

        request.setInstanceParams(
            component,
            instanceId.toString(),
            group,
            partitions,
        )

        return request.getData().map { response ->
            response.content.compact()
        }.toEither()
    }

    override suspend fun getFutSettings(
        instanceId: String,
        deviceType: String,
        deviceId: String,
    ): Either<ApiException, FutSettings> {
        val request = getKoin().get<FutSettingsRequest>()
        // The FUT request takes its parameters in the order instance, device type, then device ID.
        request.setInstanceParams(instanceId, deviceType, deviceId)
        return request.getData().map { response ->
            response.content
        }.toEither()
    }
}
