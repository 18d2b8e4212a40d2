/*
 * Serves instance settings on the injected IO context, consulting the local store before the
 * network source. A successful network result is saved locally before it is returned, while a
 * network failure is passed on without storing anything. The local copy therefore answers later
 * calls until reset clears it.
 */
package app.config

import app.datasource.InstanceSettingsDataSource
import app.error.ApiException
import app.tuple.Result
import arrow.core.Either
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
            // A non-null local value returns from the whole withContext block, so the network
            // source is not called at all.
            localDataSource.getInstanceSettings()?.let { cachedInstanceSettings ->
                return@withContext Result.success(cachedInstanceSettings)
            }
            when (val result = networkDataSource.getInstanceSettings()) {
                is Either.Right -> {
                    // Saving before returning is what lets the next call take the early return
                    // above; the Left branch saves nothing, so each call after a failure tries the
                    // network again.
                    localDataSource.setInstanceSettings(result.b)
                    Result.success(result.b)
                }
                is Either.Left -> Result.failure(result.a)
            }
        }

    /**
     * Clears only the local copy, so the next getInstanceSettings call goes to the network source.
     */
    override fun reset() {
        localDataSource.reset()
    }

}
