/*
 * Decides whether a recorded PVR schedule can be played back at the current server time.
 */
package com.melvero.mca.gvpclient.model

import com.melvero.mca.gvpclient.GVPConfiguration
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType

/**
 * All three must hold: a null channel counts as allowed, the state must be FINISHED, and
 * deleteTime must be strictly later than server time, so deleteTime 1000 at server time 1000 gives
 * false.
 */
fun PVRRecordingSchedule.isPlayable(liveChannel: LiveChannel?): Boolean =
    (liveChannel == null || liveChannel.isPVRPlayback) &&
            getPVRStateType() == PVRRecordingStateType.FINISHED &&
            deleteTime > GVPConfiguration.getServerTimeSeconds()
