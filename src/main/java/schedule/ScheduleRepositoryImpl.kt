package schedule

import app.datasource.QuadezoContentSource
import kotlin.coroutines.CoroutineContext

/** Holds the content source and the IO context that ScheduleRepositoryFactory hands in. */
class ScheduleRepositoryImpl(
    private val contentSource: QuadezoContentSource,
    private val ioContext: CoroutineContext
) : ScheduleRepository
