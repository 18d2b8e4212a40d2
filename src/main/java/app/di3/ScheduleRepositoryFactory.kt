/*
 * Builds ScheduleRepositoryImpl from the scope's QuadezoContentSource and the io-qualified
 * CoroutineContext; get fails instead of passing null if either binding is missing.
 */
package app.di3

import app.datasource.QuadezoContentSource
import schedule.ScheduleRepository
import schedule.ScheduleRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ScheduleRepositoryFactory: Scope.(DefinitionParameters) -> ScheduleRepository = {
    ScheduleRepositoryImpl(get(QuadezoContentSource::class, null, null), get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
