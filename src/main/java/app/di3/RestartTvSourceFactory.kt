package app.di3

import app.datasource.RestartTvSource
import app.datasource.UniApiEpgNetworkDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object RestartTvSourceFactory : Lambda<RestartTvSource>(2), Function2<Scope, sz.a_2, RestartTvSource> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): RestartTvSource {
        // A new UniApiEpgNetworkDataSource per invocation, exposed to callers only as
        // RestartTvSource.
        return UniApiEpgNetworkDataSource()
    }
}
