/*
 * Reads and writes live-schedule programmes through local repositories and offers each lookup both
 * as a suspend function and as a callback variant. The suspend methods run their repository call
 * on the injected dispatcher. The callback methods pass those same suspend methods, a
 * ResultListener and the caller's CoroutineScope to a launcher helper, so data goes from
 * repository to suspend method to helper to listener. Repositories are resolved lazily through
 * Koin on first access, so Koin must be started before any method here runs.
 */
package app.schedule

import app.SessionFacade
import app.res.ResultListener
import app.util.launchOptionalToCallback
import app.util.launchToCallbackOnMain
import cache.local.LiveChannelRepository
import cache.local.LiveScheduleRepository
import com.melvero.mca.gvpclient.model.ProgramFilter
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.coroutines.CoroutineContext

/**
 * Implementation of [LiveScheduleCache] backed by [LiveScheduleRepository].
 *
 * Repository calls run on [ioDispatcher].
 */
class LiveScheduleLocalDelegateImpl(private val ioDispatcher: CoroutineContext) : LiveScheduleCache, KoinComponent {

    /**
     * Koin's inject is lazy: the repository is looked up on first use, not when this object is
     * built.
     */
    private val scheduleService by inject<LiveScheduleRepository>()
    private val secondaryService by inject<LiveChannelRepository>()

    // ── suspend primary API ─────────────────────────────────────────────

    override suspend fun isCacheFresh(key: String): Boolean =
        withContext(ioDispatcher) {
            // The maximum age is read from SessionFacade on every call, so a changed setting
            // applies to the next check without rebuilding this object.
            scheduleService.isCacheValid(key, SessionFacade.getScheduleCacheMaxAge())
        }

    override suspend fun saveSchedules(schedules: List<LiveSchedule>, timestamp: Long): Boolean {
        val ids = schedules.map { it.id }
        ids.toString()
        val start = System.currentTimeMillis()
        return withContext(ioDispatcher) {
            // The repository's Boolean is returned unchanged; this method adds no success handling
            // of its own.
            val result = scheduleService.saveSchedules(schedules, timestamp)
            System.currentTimeMillis()
            schedules.size
            result
        }
    }

    override suspend fun updateCacheTimestamp(key: String, timestamp: Long) {
        withContext(ioDispatcher) {
            scheduleService.updateCacheTime(key, timestamp)
        }
    }

    override suspend fun getProgramById(programId: Long): LiveSchedule? =
        withContext(ioDispatcher) {
            scheduleService.getProgramById(programId)
        }

    /**
     * Delegates to queryProgramAt, which switches to ioDispatcher again; the inner switch lets
     * queryProgramAt also be called directly from other code.
     */
    override suspend fun getProgramAt(channelId: Long, timestamp: Long): LiveSchedule? =
        withContext(ioDispatcher) {
            queryProgramAt(channelId, timestamp)
        }

    suspend fun queryProgramAt(channelId: Long, timestamp: Long): LiveSchedule? =
        withContext(ioDispatcher) {
            scheduleService.findProgramAt(channelId, timestamp)
        }

    override suspend fun getCurrentProgram(channelId: Long): LiveSchedule? =
        withContext(ioDispatcher) {
            scheduleService.getCurrentProgram(channelId)
        }

    suspend fun getProgramsBetween(
        channelId: Long,
        fromMs: Long,
        toMs: Long,
    ): List<LiveSchedule> =
        withContext(ioDispatcher) {
            // Both bounds and their inclusivity are defined by the repository query; nothing here
            // checks that fromMs is not after toMs.
            scheduleService.getProgramsBetween(channelId, fromMs, toMs)
        }

    suspend fun getProgramsAfter(channelId: Long, afterMs: Long): List<LiveSchedule> =
        withContext(ioDispatcher) {
            scheduleService.getProgramsAfter(channelId, afterMs)
        }

    // The end of the stored programmes: SchedulesByTimestampUseCaseImpl reads it as the guide's upper time bound
    override suspend fun getEpgVersion(): Long {
        return withContext(ioDispatcher) {
            // The result is a non-null Long, so the repository must give a value even when no
            // programmes are stored.
            scheduleService.getMaxProgramTime()
        }
    }

    suspend fun getFilteredPrograms(
        filters: List<ProgramFilter>,
        fromMs: Long,
        toMs: Long,
    ): List<LiveSchedule> =
        withContext(ioDispatcher) {
            scheduleService.getFilteredPrograms(filters, fromMs, toMs)
        }

    // ── Callback API ────────────────────────────────────────────────────

    override fun loadProgramById(programId: Long, callback: ResultListener<LiveSchedule?>, scope: CoroutineScope) {
        // Each callback method wraps the matching suspend method in a lambda, so the dispatcher
        // switch still happens inside the launched coroutine.
        launchToCallbackOnMain({ getProgramById(programId) }, callback, scope)
    }

    override fun loadCurrentProgram(channelId: Long, callback: ResultListener<LiveSchedule?>, scope: CoroutineScope) {
        launchToCallbackOnMain({ getCurrentProgram(channelId) }, callback, scope)
    }

    override fun loadSchedulesAsync(
        channelId: Long,
        fromMs: Long,
        toMs: Long,
        callback: ResultListener<List<LiveSchedule>>,
        scope: CoroutineScope,
    ) {
        launchToCallbackOnMain({ getProgramsBetween(channelId, fromMs, toMs) }, callback, scope)
    }

    override fun loadSchedulesForRange(
        channelId: Long,
        afterMs: Long,
        callback: ResultListener<List<LiveSchedule>>,
        scope: CoroutineScope,
    ) {
        // Despite the method name, only a lower bound is passed: every stored programme after
        // afterMs for the channel is returned.
        launchToCallbackOnMain({
            getProgramsAfter(channelId, afterMs)
        }, callback, scope)
    }

    override fun loadFilteredSchedules(
        programFilterList: List<ProgramFilter>,
        fromMs: Long,
        toMs: Long,
        callback: ResultListener<List<LiveSchedule>>,
        scope: CoroutineScope,
    ) {
        // Unlike the other callback methods, this one uses launchOptionalToCallback rather than
        // launchToCallbackOnMain.
        launchOptionalToCallback({ getFilteredPrograms(programFilterList, fromMs, toMs) }, callback, scope)
    }

    override fun loadEpgVersion(callback: ResultListener<Long>, scope: CoroutineScope) {
        launchToCallbackOnMain({ getEpgVersion() }, callback, scope)
    }
}
