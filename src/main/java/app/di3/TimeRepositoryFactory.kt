package app.di3

import app.datasource.ServerTimeDataSource
import app.time.TimeRepository
import app.time.TimeRepositoryImpl

/**
 * Takes the server time source plus the value qualified by CoroutineModule.io.
 */
internal val TimeRepositoryFactory: vz.a_2.(sz.a_2) -> TimeRepository = {
    TimeRepositoryImpl(g(ServerTimeDataSource::class, null, null), g(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
