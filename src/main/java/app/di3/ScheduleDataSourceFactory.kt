package app.di3

import app.datasource.ScheduleDataSource
import app.datasource.SchedulesNetworkDataSourceImpl

/**
 * Returns SchedulesNetworkDataSourceImpl, built with no constructor arguments or other
 * dependencies.
 */
internal val ScheduleDataSourceFactory: vz.a_2.(sz.a_2) -> ScheduleDataSource = {
    SchedulesNetworkDataSourceImpl()
}
