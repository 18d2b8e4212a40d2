/*
 * Pairs the selected channels with the program end-time bound used to select them.
 */
package epg4

import com.melvero.mca.gvpclient.model.app.LiveChannel

data class GetSchedulesByTimestampResult(
    val channels: List<LiveChannel>,
    val maxProgramEndTime: Long,
)
