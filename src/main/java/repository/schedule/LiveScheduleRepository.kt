package repository.schedule

import app.res.ResultListener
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
}
