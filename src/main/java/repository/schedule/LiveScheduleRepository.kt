package repository.schedule

import app.SessionFacade
import app.error.ApiException
import app.res.ResultCallback
import app.res.ResultCallback2
import app.res.ResultListener
import app.tuple.Result
import app.util.launchToCallbackOnMain
import kotlinx.coroutines.CoroutineScope
import app.schedule.LiveScheduleCache
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import app.schedule.LiveScheduleRepository as RemoteLiveScheduleRepository

/**
 * The live schedules of the EPG: the network and local sources joined, and the updates that keep
 * the local copy filled for today and for a chosen start time.
 */
interface LiveScheduleRepository : RemoteLiveScheduleRepository, LiveScheduleCache {
    /** The current programme of a channel, from the local copy or else from the network. */
    suspend fun getLiveSchedule(channelId: Long): LiveSchedule?
    /** The programme of a channel at the given time, from the local copy. */
    suspend fun getLiveSchedule(channelId: Long, timestampInSeconds: Long): LiveSchedule? =
        getProgramAt(channelId, timestampInSeconds)
    suspend fun updateTodaySchedulesSuspend(event: String)
    suspend fun updateSchedulesAtStartTime(timestamp: Long)
    suspend fun refreshSchedule() = updateTodaySchedulesSuspend("com.melvero.mca.gvpclient.repositories.schedule.liveschedules")
    suspend fun refresh(startTime: Long) = updateSchedulesAtStartTime(startTime)
    /** The latest end time of the stored programmes of the user's channels, handed to [listener] on main. */
    fun fetchEndTime(listener: ResultListener<Long>, scope: CoroutineScope)

    // The callback forms that the live detail (app/detail2/LiveDetailFragment) and the notification
    // helper (app/notification/NotificationHelper) call.

    /** The programme with this id from the local copy, else from the network; null when neither has it. */
    fun loadScheduleWithFallback(scheduleId: Long, listener: ResultListener<LiveSchedule?>, scope: CoroutineScope) =
        launchToCallbackOnMain({ getProgramById(scheduleId) ?: (getScheduleById(scheduleId) as? Result.Success)?.value }, listener, scope)

    /** The channel's programmes between the two times, from the local copy. */
    fun loadSchedulesInRange(channelId: Long, startTime: Long, endTime: Long, listener: ResultListener<List<LiveSchedule>>, scope: CoroutineScope) =
        loadSchedulesAsync(channelId, startTime, endTime, listener, scope)

    /** The programme with this id, to [ResultCallback.onSuccess] or [ResultCallback.onError]. */
    fun loadScheduleById(scheduleId: Long, callback: ResultCallback<LiveSchedule>, scope: CoroutineScope) =
        loadScheduleById(scheduleId, object : ResultCallback2<LiveSchedule> {
            override fun onResult(result: LiveSchedule) = callback.onSuccess(result)
            override fun onError(error: ApiException) = callback.onError(error)
        }, scope)

    /** The programme on the channel now, from the local copy (null when it has none). */
    fun findChannelSchedule(channelId: Long, listener: ResultListener<LiveSchedule?>, scope: CoroutineScope) =
        loadCurrentProgram(channelId, listener, scope)

    /** The programme (event) with this id, from the local copy (null when it has none). */
    fun findEventSchedule(eventId: Long, listener: ResultListener<LiveSchedule?>, scope: CoroutineScope) =
        loadProgramById(eventId, listener, scope)

    /** The local copy's programmes of the event that start at the given time; null when there are none. */
    fun findEventSchedules(eventId: Long, startTime: Long, listener: ResultListener<List<LiveSchedule>?>, scope: CoroutineScope) =
        launchToCallbackOnMain({ listOfNotNull(getProgramById(eventId)?.takeIf { it.startTime == startTime }).ifEmpty { null } }, listener, scope)

    /** The programme (event) with this id, asked of the network. */
    fun requestEventSchedule(eventId: Long, startTime: Long, callback: ResultCallback2<LiveSchedule>, scope: CoroutineScope) =
        loadScheduleById(eventId, callback, scope)

    /** The programme on the channel now, asked of the network. */
    fun requestChannelSchedule(channelId: Long, callback: ResultCallback2<LiveSchedule>, scope: CoroutineScope) =
        loadSchedulesInRange(channelId, SessionFacade.getCurrentTimeInSeconds(), callback, scope)

    /**
     * Whether the programme is still in the guide (the local copy, else the network), so that a
     * notification about it can open its detail. [userId] is the user the notification was for.
     */
    fun checkAvailability(schedule: LiveSchedule, userId: String, callback: ResultCallback2<Boolean>, scope: CoroutineScope) =
        launchToCallbackOnMain({ getProgramById(schedule.id) != null || getScheduleById(schedule.id) is Result.Success },
            object : ResultListener<Boolean> {
                override fun onResult(result: Boolean) = callback.onResult(result)
            }, scope)
}
