@file:JvmName("PVRRecordingScheduleKt")

package com.melvero.mca.gvpclient.model.app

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
