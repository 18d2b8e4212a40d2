/*
 * Holds helpers for EPG states and for sending a progress status as an Android broadcast.
 */
package epg2

import android.content.Context
import android.content.Intent
import app.debug.KoinProvider
import app.log2.PayTvLogger as Log
import app.util.ProgressState

fun EpgState.isEnded() =
    isTodaySchedulesEnded(this)


/**
 * A refresh counts as ended only when today's schedules report END.
 */
private fun isTodaySchedulesEnded(epgEvent: EpgState) =
    epgEvent is EpgState.UpdatingLiveSchedulesToday && epgEvent.event == ProgressState.END

fun broadcastEvent(epgEventName: String, epgEvent: ProgressState) {
    Log.e("ONE", "Broadcasting $epgEvent")
    val intent = Intent()
    intent.action = epgEventName
    // Receivers read the status from the extra named "EPGEvent".
    intent.putExtra("EPGEvent", epgEvent)
    KoinProvider.getKoin().get<Context>().sendBroadcast(intent)
}
