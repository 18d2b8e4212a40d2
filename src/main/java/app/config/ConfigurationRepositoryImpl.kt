package app.config

import app.datasource.InstanceSettingsDataSource
import app.error.ApiException
import app.tuple.Result
import cache.local.InstanceSettingsLocalDataSource
import com.melvero.mca.gvpclient.model.InstanceSettings
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class ConfigurationRepositoryImpl(
    private val networkDataSource: InstanceSettingsDataSource,
    private val localDataSource: InstanceSettingsLocalDataSource,
    private val ioDispatcher: CoroutineContext
) : ConfigurationRepository {

    // Cached settings win; otherwise they are fetched and stored locally
    override suspend fun getInstanceSettings(): Result<ApiException, InstanceSettings> =
        withContext(ioDispatcher) {
            // A stored value returns at once, so newer server settings are seen only after reset.
            localDataSource.getInstanceSettings()?.let { cachedInstanceSettings ->
                return@withContext Result.success(cachedInstanceSettings)
            }
            when (val result = networkDataSource.getInstanceSettings()) {
                is Result.Success -> {
                    // Only successes are stored; a failure stores nothing, so the next call goes
                    // to the network again.
                    localDataSource.setInstanceSettings(result.value)
                    Result.success(result.value)
                }
                is Result.Failure -> Result.failure(result.error)
            }
        }

    override fun reset() {
        localDataSource.reset()
    }

}
