package app.di3

import app.datasource.ScheduleDataSource
import app.datasource.SchedulesNetworkDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns SchedulesNetworkDataSourceImpl, built with no constructor arguments or other
 * dependencies.
 */
internal val ScheduleDataSourceFactory: Scope.(DefinitionParameters) -> ScheduleDataSource = {
    SchedulesNetworkDataSourceImpl()
}
