package app.extensions

import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid

fun PVRRecordingSchedule.recordingTitle(ifEpisodeOrSeasonShowSeriesNameOnly: Boolean): String {
    val itemType = idString.itemTypeFromPid()
    // The flag outranks the item type: when it is set, every type, even an unrecognised one, gets
    // the series name instead of an empty string.
    return when {
        (ifEpisodeOrSeasonShowSeriesNameOnly || itemType == ItemType.RSR) -> seriesName.formatSeriesNameOrUnavailable()
        (itemType == ItemType.RSE) ->
            seriesName.formatSeasonTitle(seasonNumber)
        (itemType == ItemType.REC) -> {
            seriesName.formatEpisodeTitle(programName, seasonNumber, episodeNumber)
        }
        else -> ""
    }
}
