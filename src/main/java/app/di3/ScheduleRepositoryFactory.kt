package app.di3

import app.datasource.QuadezoContentSource
import schedule.ScheduleRepository
import schedule.ScheduleRepositoryImpl

/**
 * Takes the content source plus the value qualified by CoroutineModule.io.
 */
internal val ScheduleRepositoryFactory: vz.a_2.(sz.a_2) -> ScheduleRepository = {
    ScheduleRepositoryImpl(g(QuadezoContentSource::class, null, null), g(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
