package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType

/**
 * Result order is ongoing, then scheduled, then notified. A null group is skipped, and each item's
 * state is overwritten to match its group.
 */
fun BFFRecordings.toPVRRecordingScheduleList() : List<PVRRecordingSchedule>
{
    val recordingsList: ArrayList<PVRRecordingSchedule> = ArrayList()

    recordings?.ongoing?.let {
        recordingsList.addAll(toPVRRecordingScheduleList(it).onEach { recording ->
            recording.pvrStateType = PVRRecordingStateType.ON_GOING
        })
    }
    recordings?.scheduled?.let {
        recordingsList.addAll(toPVRRecordingScheduleList(it).onEach { recording ->
            recording.pvrStateType = PVRRecordingStateType.SCHEDULED
        })
    }
    recordings?.notified?.let {
        recordingsList.addAll(toPVRRecordingScheduleList(it).onEach { recording ->
            recording.pvrStateType = PVRRecordingStateType.NOTIFIED
        })
    }

    return recordingsList
}
