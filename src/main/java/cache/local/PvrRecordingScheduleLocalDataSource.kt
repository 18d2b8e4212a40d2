/*
 * Declares a cache of PVR recording schedules. It stores schedules, converts a LiveSchedule into a
 * nullable PVRRecordingSchedule, and tracks a sync timestamp, a syncing flag and a last-update
 * time.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule

interface PvrRecordingScheduleLocalDataSource {
    fun clearRecordings()

    fun toPvrRecordingSchedule(schedule: LiveSchedule): PVRRecordingSchedule?

    fun setPvrRecordingSchedules(pvrRecordingSchedules: List<PVRRecordingSchedule>)

    fun getSyncTimestamp(): Long

    fun setSyncTimestamp(timestamp: Long)

    fun setSyncing(isSyncing: Boolean)

    fun isSyncing(): Boolean

    fun setLastUpdate(lastUpdate: Long)
}
