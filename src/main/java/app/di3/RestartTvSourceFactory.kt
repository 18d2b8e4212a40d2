/*
 * Binds RestartTvSource to a newly constructed UniApiEpgNetworkDataSource, so callers see the EPG
 * data source class only through the RestartTvSource type.
 */
package app.di3

import app.datasource.RestartTvSource
import app.datasource.UniApiEpgNetworkDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object RestartTvSourceFactory : Lambda<RestartTvSource>(2), Function2<Scope, DefinitionParameters, RestartTvSource> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): RestartTvSource {
        return UniApiEpgNetworkDataSource()
    }
}
