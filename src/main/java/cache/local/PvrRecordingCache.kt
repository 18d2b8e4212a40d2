/*
 * Keeps PVR recording schedules in memory, split by state into lists that are each guarded by
 * their own lock, along with update and sync timestamps. setPvrRecordingSchedules rebuilds the
 * ongoing, scheduled and notified lists from a full list. toPvrRecordingSchedule snapshots those
 * three and finds the recording matching a live schedule by channel and start time. isSyncing is
 * derived from lastUpdateTime and refreshIntervalMillis, and clearRecordings zeroes the timestamps
 * and empties every list.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.isNotified
import com.melvero.mca.gvpclient.model.type.isOnGoing
import com.melvero.mca.gvpclient.model.type.isScheduled

class PvrRecordingCache : PvrRecordingScheduleLocalDataSource {
    var lastUpdateTime = 0L

    override fun setLastUpdate(lastUpdate: Long) {
        lastUpdateTime = lastUpdate
    }

    override fun getSyncTimestamp(): Long = lastSyncTime

    override fun setSyncTimestamp(timestamp: Long) {
        lastSyncTime = timestamp
    }
    private var lastSyncTime = 0L

    /**
     * Zero means never updated and gives false; otherwise true within the interval: a lastUpdate
     * 60 000 ms ago is under 300 000, so true, and from 300 000 ms on it is false.
     */
    override fun isSyncing(): Boolean = lastUpdateTime != 0L &&
                System.currentTimeMillis() - lastUpdateTime < refreshIntervalMillis

    // 5 minutes
    var refreshIntervalMillis = 300_000L

    private var needsRefresh = false

    private val scheduledRecordings = mutableListOf<PVRRecordingSchedule>()
    private val ongoingRecordings = mutableListOf<PVRRecordingSchedule>()
    private val notifiedRecordings = mutableListOf<PVRRecordingSchedule>()
    private val pastRecordings = mutableListOf<PVRRecordingSchedule>()
    private val otherRecordings = mutableListOf<PVRRecordingSchedule>()

    override fun clearRecordings() {
        lastUpdateTime = 0L
        setSyncTimestamp(0L)
        setSyncing(false)
        clearLists()
    }

    fun clearLists() {
        synchronized(scheduledRecordings) { scheduledRecordings.clear() }
        synchronized(ongoingRecordings) { ongoingRecordings.clear() }
        synchronized(notifiedRecordings) { notifiedRecordings.clear() }
        synchronized(pastRecordings) { pastRecordings.clear() }
        synchronized(otherRecordings) { otherRecordings.clear() }
    }

    override fun setSyncing(syncing: Boolean) {
        this.needsRefresh = syncing
    }

    override fun toPvrRecordingSchedule(schedule: LiveSchedule): PVRRecordingSchedule? {
        // Each list is copied under its own lock so the search runs with no lock held; the three
        // copies are taken one after another, so a concurrent rebuild can leave them from
        // different updates.
        val scheduled = synchronized(scheduledRecordings) { scheduledRecordings.toList() }
        val ongoing = synchronized(ongoingRecordings) { ongoingRecordings.toList() }
        val notified = synchronized(notifiedRecordings) { notifiedRecordings.toList() }
        // Concatenation order sets priority: a match in scheduled wins over one in ongoing or
        // notified with the same channel and start time; no match returns null.
        return (scheduled + ongoing + notified).find { recording ->
            (recording.channelId == schedule.channelId) && (recording.startTime == schedule.startTime)
        }
    }

    /**
     * A recording whose state satisfies several predicates lands in each matching list, and one
     * satisfying none is kept in none of them.
     */
    override fun setPvrRecordingSchedules(recordings: List<PVRRecordingSchedule>) {
        synchronized(ongoingRecordings) {
            ongoingRecordings.clear()
            ongoingRecordings.addAll(recordings.filter { it.pvrStateType.isOnGoing })
        }
        synchronized(scheduledRecordings) {
            scheduledRecordings.clear()
            scheduledRecordings.addAll(recordings.filter { it.pvrStateType.isScheduled })
        }
        synchronized(notifiedRecordings) {
            notifiedRecordings.clear()
            notifiedRecordings.addAll(recordings.filter { it.pvrStateType.isNotified })
        }
    }
}
