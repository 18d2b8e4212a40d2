package app.datasource

import app.error.ApiException
import app.log2.PayTvLogger as Logger
import app.settings.InstanceSettingsRepository
import arrow.core.Either
import com.melvero.mca.gvpclient.model.InstanceSettings
import com.melvero.mca.gvpclient.model.compact
import org.koin.core.KoinComponent

class UniApiInstanceSettingsNetworkDataSourceImpl : InstanceSettingsDataSource, KoinComponent {

    override suspend fun getInstanceSettings(): Either<ApiException, InstanceSettings> {
        Logger.debug("getInstanceSettings")

        val instanceSettings = getKoin()._scopeRegistry
            .rootScope.get<InstanceSettingsRepository>()
        // The repository comes from the Koin root scope and is prepared before every fetch.
        instanceSettings.prepare()

        val result = instanceSettings.fetchInstanceSettings()
        val mapped = when (result) {

            is Either.Right -> {
                val instSettings = result.value.content

                // compact() acts on the content, which is then returned itself; a Left passes
                // through unchanged.
                instSettings.compact()
                Either.Right(instSettings)
            }

            is Either.Left -> result
        }
        Logger.debug(mapped.toString())
        return mapped
    }
}
