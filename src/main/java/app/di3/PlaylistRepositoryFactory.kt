package app.di3

import app.datasource.CoverNetworkDataSource
import playlist2.PlaylistRepository
import playlist2.PlaylistRepositoryImpl

/**
 * Takes the cover source plus the value qualified by CoroutineModule.io.
 */
internal val PlaylistRepositoryFactory: vz.a_2.(sz.a_2) -> PlaylistRepository = {
    PlaylistRepositoryImpl(g(CoverNetworkDataSource::class, null, null), g(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
