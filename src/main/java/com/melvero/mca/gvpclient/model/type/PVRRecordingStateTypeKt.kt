@file:JvmName("PVRRecordingStateTypeKt")

package com.melvero.mca.gvpclient.model.type

// A recording's state, asked in the three forms that the code uses: isOnGoing(state), state.isOnGoing() and
// state.isOnGoing. A null state is none of them.

fun isOnGoing(state: PVRRecordingStateType?) = state == PVRRecordingStateType.ON_GOING

fun isScheduled(state: PVRRecordingStateType?) = state == PVRRecordingStateType.SCHEDULED

fun isNotified(state: PVRRecordingStateType?) = state == PVRRecordingStateType.NOTIFIED

@JvmName("isOnGoingState")
fun PVRRecordingStateType?.isOnGoing() = isOnGoing(this)

@JvmName("isScheduledState")
fun PVRRecordingStateType?.isScheduled() = isScheduled(this)

@JvmName("isNotifiedState")
fun PVRRecordingStateType?.isNotified() = isNotified(this)

val PVRRecordingStateType?.isOnGoing: Boolean
    @JvmName("isOnGoingValue") get() = isOnGoing(this)

val PVRRecordingStateType?.isScheduled: Boolean
    @JvmName("isScheduledValue") get() = isScheduled(this)

val PVRRecordingStateType?.isNotified: Boolean
    @JvmName("isNotifiedValue") get() = isNotified(this)
