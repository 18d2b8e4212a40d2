package extensions

import app.SessionFacade
import app.extensions.formatScheduleTimeDescription
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

/**
 * The line that places a live program on its channel: the channel's title, then the program's air
 * time, with the week day for a program still to come.
 */
fun formatLiveProgramText(liveProgram: LiveSchedule, liveChannel: LiveChannel, isFuture: Boolean?): String =
    "${liveChannel.channelTitle} · ${liveProgram.formatScheduleTimeDescription(SessionFacade.currentTimeSeconds(), isFuture == true, true)}"
