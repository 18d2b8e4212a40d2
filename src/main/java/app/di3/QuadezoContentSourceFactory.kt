/*
 * Answers QuadezoContentSource requests, the type ScheduleRepositoryFactory resolves, with a
 * CombinedSchedulesDataSource built without arguments.
 */
package app.di3

import app.datasource.CombinedSchedulesDataSource
import app.datasource.QuadezoContentSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val QuadezoContentSourceFactory: Scope.(DefinitionParameters) -> QuadezoContentSource = {
    CombinedSchedulesDataSource()
}
