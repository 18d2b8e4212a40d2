/*
 * Serves FUT settings and key-value parameters from a local store first and falls back to the
 * network data source when the store returns null. Both reads run on the injected ioDispatcher. A
 * hit is wrapped as Either.right. On a miss, the network Either is returned as is, after a right
 * value has been written to the matching local store. reset clears both local stores.
 */
package app.instanceparameter

import app.datasource.SettingsNetworkDataSource
import app.error.ApiException
import arrow.core.Either
import cache.local.FutSettingsStore
import cache.local.KeyValuesLocalDataSource
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

internal class InstanceParameterRepositoryImpl(
    private val instanceParameterNetworkDataSource: SettingsNetworkDataSource,
    private val keyValuesLocalDataSource: KeyValuesLocalDataSource,
    private val futSettingsLocalDataSource: FutSettingsStore,
    private val ioDispatcher: CoroutineContext
) : InstanceParameterRepository, KoinComponent {


    override suspend fun getFutSettings(
        instanceId: String,
        deviceType: String,
        deviceId: String
    ): Either<ApiException, FutSettings> = withContext(ioDispatcher) {

        // A non-null entry for the same three ids is returned at once, and the network is not
        // called.
        val local = futSettingsLocalDataSource.getSettings(instanceId, deviceType, deviceId)
        if (local != null) {
            return@withContext Either.right(local)
        }

        val result = instanceParameterNetworkDataSource.getFutSettings(instanceId, deviceType, deviceId)
        // Only a successful result is cached. Failures are never stored, so the next call retries
        // the network. The mapped value is discarded and result is returned unchanged.
        result.map {
            futSettingsLocalDataSource.putSettings(instanceId, deviceType, deviceId, it)
        }
        return@withContext result
    }

    override suspend fun getKeyValuesInstance(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String?
    ): Either<ApiException, KeyValues> = withContext(ioDispatcher) {

        // The cache is keyed by every argument, a null partitions as an empty one. Any difference
        // misses and fetches again.
        val local = keyValuesLocalDataSource.getKeyValues(instanceId, component, group, partitions.orEmpty())
        if (local != null) {
            return@withContext Either.right(local)
        }

        // The same orEmpty value goes to the lookup above, this fetch and the write below, so null
        // and empty partitions are treated alike throughout.
        val result = instanceParameterNetworkDataSource.getKeyValues(instanceId, component, group, partitions.orEmpty())

        result.map {
            keyValuesLocalDataSource.setKeyValues(instanceId, component, group, partitions.orEmpty(), it)
        }

        return@withContext result

    }

    /**
     * Empties both local stores through their own reset calls; the network data source is not
     * touched.
     */
    override fun reset() {
        keyValuesLocalDataSource.reset()
        futSettingsLocalDataSource.reset()
    }

}
