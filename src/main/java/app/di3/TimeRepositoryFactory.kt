/*
 * Builds TimeRepositoryImpl from the scope's ServerTimeDataSource and the CoroutineContext
 * qualified CoroutineModule.io, both fetched with get, so neither may be missing.
 */
package app.di3

import app.datasource.ServerTimeDataSource
import app.time.TimeRepository
import app.time.TimeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val TimeRepositoryFactory: Scope.(DefinitionParameters) -> TimeRepository = {
    TimeRepositoryImpl(get(ServerTimeDataSource::class, null, null), get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
