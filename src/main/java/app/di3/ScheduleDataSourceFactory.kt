package app.di3

import app.datasource.ScheduleDataSource
import app.datasource.QuadezoSchedulesNetworkDataSourceNormalImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns QuadezoSchedulesNetworkDataSourceNormalImpl, built with no constructor arguments or other
 * dependencies.
 */
internal val ScheduleDataSourceFactory: Scope.(DefinitionParameters) -> ScheduleDataSource = {
    QuadezoSchedulesNetworkDataSourceNormalImpl()
}
