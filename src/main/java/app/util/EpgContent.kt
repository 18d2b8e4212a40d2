package app.util

import app.res.ResultListener
import cache.local.LiveScheduleRepository
import com.melvero.mca.gvpclient.model.ProgramFilter
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The local guide's programmes for the screens that take their results through a callback
 * (ContentRepository.getEpg(): the filtered EPG days).
 */
class EpgContent(private val schedules: LiveScheduleRepository) {

    /** The programmes between from and to that match any of the filters. */
    fun getSchedules(
        filters: List<ProgramFilter>,
        from: Long,
        to: Long,
        listener: ResultListener<List<LiveSchedule>>,
        scope: CoroutineScope,
    ) {
        scope.launch { listener.onResult(schedules.getFilteredPrograms(filters, from, to)) }
    }

    /** The end of the last programme the guide holds. */
    fun getMaxProgramTime(listener: ResultListener<Long>, scope: CoroutineScope) {
        scope.launch { listener.onResult(withContext(Dispatchers.IO) { schedules.getMaxProgramTime() }) }
    }
}
