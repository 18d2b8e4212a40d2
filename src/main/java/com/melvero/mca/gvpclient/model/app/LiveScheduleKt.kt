@file:JvmName("LiveScheduleKt")

package com.melvero.mca.gvpclient.model.app

import app.SessionFacade
import com.melvero.mca.gvpclient.model.app.LiveSchedule.LiveProgramAiringState
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.getPid

/**
 * Where a program stands against now: UNKNOWN without a start or end time, ON_NOW from its start up to (not
 * including) its end, UPCOMING before its start and EXPIRED from its end on.
 */
fun airingStateAt(startTime: Long, endTime: Long, now: Long): LiveProgramAiringState = when {
    startTime == 0L || endTime == 0L -> LiveProgramAiringState.UNKNOWN
    now < startTime -> LiveProgramAiringState.UPCOMING
    now < endTime -> LiveProgramAiringState.ON_NOW
    else -> LiveProgramAiringState.EXPIRED
}

fun LiveSchedule?.getAiringState(): LiveProgramAiringState =
    if (this == null) LiveProgramAiringState.UNKNOWN else airingStateAt(startTime, endTime, SessionFacade.serverTime)

val LiveSchedule?.airingState: LiveProgramAiringState
    @JvmName("airingStateOf") get() = getAiringState()

fun LiveSchedule?.isOnNowProgram() = getAiringState() == LiveProgramAiringState.ON_NOW

val LiveSchedule?.isOnNowOrUpcomingProgram: Boolean
    get() = getAiringState().let { it == LiveProgramAiringState.ON_NOW || it == LiveProgramAiringState.UPCOMING }

/** The schedule airing at the given time, if any. */
fun List<LiveSchedule>?.getContentOnTime(time: Long): LiveSchedule? =
    this?.firstOrNull { it.startTime <= time && time < it.endTime }

/**
 * The schedule's pid: LSC followed by its id, as the backend names live schedule items; null for no schedule.
 */
val LiveSchedule?.pid: String?
    get() = this?.let { ItemType.LSC.getPid(it.id) }

@JvmName("pidOfSchedule") fun getPid(liveSchedule: LiveSchedule?): String? = liveSchedule.pid

/**
 * A null receiver still yields the template, with "null" in every field.
 */
fun LiveSchedule?.log(): String =
    "[LiveSchedule ID: ${this?.id} NAME: ${this?.name} CHANNEL_ID: ${this?.channelId} START: ${this?.startTime} END: ${this?.endTime}]"

/** Whether the schedule is the empty placeholder programme. */
fun isEmpty(liveSchedule: LiveSchedule): Boolean = liveSchedule.isEmpty()

/** The pid of the recording attached to this schedule; "" when there is none. */
fun LiveSchedule?.getRecordingPid(): String = this?.pvrSchedule?.idString.orEmpty()

/** The pid of the series recording attached to this schedule; "" when there is none. */
fun LiveSchedule?.getRecordingSeriesPid(): String = this?.pvrSchedule?.recordingSeriesPid.orEmpty()

/** A schedule belongs to a series when the EPG gives it a series id. */
fun LiveSchedule?.isSeriesSchedule(): Boolean = this != null && epgSeriesId > 0
