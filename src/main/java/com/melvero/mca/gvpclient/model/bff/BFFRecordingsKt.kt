/*
 * Turns a recordings response into one flat list of recording schedules. The extension reads the
 * ongoing, scheduled and notified groups in that order. It maps each group's items through the
 * item mapper, then sets the state that matches the group on every schedule it produced.
 */
package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import com.melvero.mca.gvpclient.util.QueryStrings

/**
 * A null recordings object or a null group adds nothing, so the result is empty when all three are
 * absent. An item listed in two groups appears twice, once with each state.
 */
fun BFFRecordings.toPVRRecordingScheduleList() : List<PVRRecordingSchedule>
{
    val recordingsList: ArrayList<PVRRecordingSchedule> = ArrayList()

    recordings?.ongoing?.let {
        // onEach sets the state on each new schedule before it is added, and returns the same list
        // for addAll.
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

/**
 * One schedule per recorded item, with the item's program, channel, times and recording flags.
 */
fun toPVRRecordingScheduleList(items: List<BFFItem>): List<PVRRecordingSchedule> = items.map { item ->
    PVRRecordingSchedule(
        idString = item.pid,
        seriesId = item.seriesId,
        startTime = item.emissionDate?.start ?: 0L,
        endTime = item.emissionDate?.end ?: 0L,
        recordingDuration = item.recordingDuration,
        isEntireSeries = item.isEntireSeries,
        conflicted = item.isConflicted,
        channelId = QueryStrings.parseLong(item.liveChannel?.pid),
        channelName = item.liveChannel?.title.orEmpty(),
        programId = item.programId,
        programName = item.programName ?: item.title,
        seasonNumber = item.seasonNumber,
        episodeNumber = item.episodeNumber,
        isProtected = item.isProtected,
        deleteTime = item.recordingDeleteTime,
        imageUrl = item.image?.url.orEmpty(),
        channelLogoUrl = item.liveChannel?.image?.url.orEmpty(),
        seriesName = item.seriesName,
        recordingSeriesPid = item.recordingSeriesPid,
        isHomeBlocked = item.isHomeBlocked,
        isFFRWBlockedInCDVR = item.isFFRWBlockedInCDVR
    )
}
