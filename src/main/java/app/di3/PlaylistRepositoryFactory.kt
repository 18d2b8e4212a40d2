/*
 * Builds PlaylistRepositoryImpl from the scope's CoverNetworkDataSource and the CoroutineContext
 * qualified CoroutineModule.io; both come through get, which fails when a binding is absent.
 */
package app.di3

import app.datasource.CoverNetworkDataSource
import playlist2.PlaylistRepository
import playlist2.PlaylistRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val PlaylistRepositoryFactory: Scope.(DefinitionParameters) -> PlaylistRepository = {
    PlaylistRepositoryImpl(get(CoverNetworkDataSource::class, null, null), get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
