/*
 * Asks to schedule a recording from a live schedule pid, optionally for the entire series, either
 * serialised by Jackson or flattened to a string map.
 */
package com.melvero.mca.gvpclient.model.bff.requestmodel

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

data class BFFScheduleRecordingRequestBody (
        @JsonProperty("liveSchedulePid")
        val liveSchedulePid: String,
        @JsonProperty("entireSeries")
        val entireSeries: Boolean
) {
    /**
     * Both keys are always present; entireSeries true is sent as the string "true".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            LIVE_SCHEDULE_PID_PARAM to liveSchedulePid,
            ENTIRE_SERIES_PARAM to entireSeries.toString()
        )
    }

    companion object {
        const val LIVE_SCHEDULE_PID_PARAM = "liveSchedulePid"
        const val ENTIRE_SERIES_PARAM = "entireSeries"
    }
}
