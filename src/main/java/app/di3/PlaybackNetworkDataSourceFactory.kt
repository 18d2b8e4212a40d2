/*
 * Hands Koin a PlaybackNetworkDataSource by constructing PlaybackNetworkDataSourceImpl with no
 * arguments, so this definition needs nothing from the Scope in order to resolve.
 */
package app.di3

import app.datasource.PlaybackNetworkDataSource
import app.datasource.PlaybackNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object PlaybackNetworkDataSourceFactory : Lambda<PlaybackNetworkDataSource>(2), Function2<Scope, DefinitionParameters, PlaybackNetworkDataSource> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): PlaybackNetworkDataSource {
        return PlaybackNetworkDataSourceImpl()
    }
}
