package app.di3

import app.datasource.PlaybackNetworkDataSource
import app.datasource.PlaybackNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object PlaybackNetworkDataSourceFactory : Lambda<PlaybackNetworkDataSource>(2), Function2<Scope, sz.a_2, PlaybackNetworkDataSource> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): PlaybackNetworkDataSource {
        // Takes nothing from the scope; each invocation returns a new
        // PlaybackNetworkDataSourceImpl.
        return PlaybackNetworkDataSourceImpl()
    }
}
