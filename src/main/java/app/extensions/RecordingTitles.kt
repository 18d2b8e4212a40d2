/*
 * Builds a recording schedule's display title, with the format chosen by the item type parsed from
 * its id string.
 */
package app.extensions

import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid

fun PVRRecordingSchedule.recordingTitle(ifEpisodeOrSeasonShowSeriesNameOnly: Boolean): String {
    val itemType = idString.itemTypeFromPid()
    // A true flag forces the series-name form for any item type; any other type not matched below
    // gives an empty string.
    return when {
        (ifEpisodeOrSeasonShowSeriesNameOnly || itemType == ItemType.RSR) -> formatSeriesNameOrUnavailable(seriesName).orEmpty()
        (itemType == ItemType.RSE) ->
            formatSeasonTitle(seriesName, seasonNumber)
        (itemType == ItemType.REC) -> {
            formatEpisodeTitle(seriesName, programName, seasonNumber, episodeNumber).orEmpty()
        }
        else -> ""
    }
}
