/*
 * Turns a possibly null CoverContent into the text shown as its title. getDisplayTitle formats
 * series, season and episode recordings through TimeFormatUtils. getDisplayName sends all
 * recording kinds there and builds its own text for episodes and seasons. For anything else it
 * falls back to the title, or to the unavailable-info string.
 */
package app.extensions

import app.localization.LocalizedText
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.isEpisodeType
import com.melvero.mca.gvpclient.model.app.isRecordingSeasonType
import com.melvero.mca.gvpclient.model.app.isRecordingSeriesType
import com.melvero.mca.gvpclient.model.app.isRecordingType
import com.melvero.mca.gvpclient.model.app.isSeasonType

/** Título de un CoverContent según su tipo de grabación */
fun getDisplayTitle(coverContent: CoverContent): String {

    // Checks run in order and the first match wins, so series and season recordings get their own
    // format before the general recording check. Null formatter results become "".
    if (coverContent.isRecordingSeriesType()) {
        return TimeFormatUtils.formatSeriesNameOrUnavailable(coverContent.title).orEmpty()
    } else if (coverContent.isRecordingSeasonType()) {
        return TimeFormatUtils.formatSeasonTitle(coverContent.seriesName, coverContent.seasonNumber)
    } else if (coverContent.isRecordingType()) {
        return TimeFormatUtils.formatEpisodeTitle(coverContent.seriesName, coverContent.programName, coverContent.seasonNumber, coverContent.episodeNumber).orEmpty()
    } else {
        return coverContent.title
    }
}

/**
 * Retorna el nombre de un CoverContent formateando los nombres
 * @param ifEpisodeOrSeasonShowSeriesNameOnly en episodios y temporadas devuelve solo el nombre de la serie
 * */
fun getDisplayName(coverContent: CoverContent?, ifEpisodeOrSeasonShowSeriesNameOnly: Boolean): String {
    return when {
        coverContent == null -> {
            // A null CoverContent gives the localized unavailable text rather than an empty
            // string.
            LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
        }

        // Grabaciones, series y season
        coverContent.isRecordingType() ||
            coverContent.isRecordingSeasonType() ||
            coverContent.isRecordingSeriesType() -> {
            getDisplayTitle(coverContent)
        }

        // Episodios y temporadas
        coverContent.isEpisodeType() ||
            coverContent.isSeasonType() -> {
            val coverSeriesName = coverContent.seriesName
            // With the flag set, episodes and seasons show only the series name, even if it is
            // empty.
            if (ifEpisodeOrSeasonShowSeriesNameOnly) {
                coverSeriesName
            } else {
                // The season/episode prefix comes before the series name, joined by one space.
                val epSeasonPrefix = TimeFormatUtils.formatSeasonAndEpisode(
                    coverContent.seasonNumber,
                    coverContent.episodeNumber
                )
                "$epSeasonPrefix $coverSeriesName"
            }
        }

        // Cualquier otro tipo
        coverContent.title.isEmpty() -> {
            // Only an empty title reaches this branch; a title made only of spaces is returned
            // unchanged.
            LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
        }
        else -> {
            coverContent.title
        }
    }
}
