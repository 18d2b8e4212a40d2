/*
 * Fetches instance settings through a repository taken from Koin's root scope and calls prepare
 * before each fetch. It then converts the repository's Result into an Arrow Either. On success the
 * content is compacted and returned as Right; on failure the error becomes Left, and the outcome
 * is logged either way.
 */
package app.datasource

import app.error.ApiException
import app.log2.PayTvLogger as Logger
import app.tuple.Result
import settings.InstanceSettingsRepository
import arrow.core.Either
import com.melvero.mca.gvpclient.model.InstanceSettings
import com.melvero.mca.gvpclient.model.compact
import org.koin.core.KoinComponent

class UniApiInstanceSettingsNetworkDataSourceImpl : InstanceSettingsDataSource, KoinComponent {

    override suspend fun getInstanceSettings(): Either<ApiException, InstanceSettings> {
        Logger.debug("getInstanceSettings")

        // The repository is looked up from the root scope on every call, not injected, so it must
        // be registered there first, or Koin's get throws.
        val instanceSettings = getKoin()._scopeRegistry
            .rootScope.get<InstanceSettingsRepository>()
        instanceSettings.prepare()

        val result = instanceSettings.fetchInstanceSettings()
        val mapped = when (result) {

            is Result.Success -> {
                val instSettings = result.value.content

                // compact() acts on the content, which is then returned itself; a failure becomes a
                // Left with its error.
                instSettings.compact()
                Either.right(instSettings)
            }

            is Result.Failure -> Either.left(result.error)
        }
        Logger.debug(mapped.toString())
        return mapped
    }
}
