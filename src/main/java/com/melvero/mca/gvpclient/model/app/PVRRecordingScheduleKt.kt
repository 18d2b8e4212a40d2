@file:JvmName("PVRRecordingScheduleKt")

package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import com.melvero.mca.gvpclient.model.type.SectionType

/**
 * A null receiver still yields the template, with "null" in every field.
 */
fun PVRRecordingSchedule?.log(): String {
    return "[PVRRecordingSchedule ID: ${this?.id} NAME: ${this?.programName} IS_SERIES:${this?.isEntireSeries} CHANNEL_ID: ${this?.channelId}]"

}

/**
 * Each entry is followed by a space; a null or empty list gives "".
 */
fun List<PVRRecordingSchedule>?.log(): String {
    var result = StringBuilder()
    this?.forEach {
        result.append("${it.log()} ")
    }
    return result.toString()
}

/**
 * The MyTV section that lists recordings in this state: scheduled, running or notified ones under
 * scheduled recordings, finished or cancelled ones under available recordings; none for the rest.
 */
fun PVRRecordingStateType.toMyTVSectionType(): SectionType? = when (this) {
    PVRRecordingStateType.SCHEDULED,
    PVRRecordingStateType.ON_GOING,
    PVRRecordingStateType.NOTIFIED -> SectionType.SCHEDULED_RECORDINGS
    PVRRecordingStateType.FINISHED,
    PVRRecordingStateType.CANCELLED -> SectionType.AVAILABLE_RECORDINGS
    else -> null
}
