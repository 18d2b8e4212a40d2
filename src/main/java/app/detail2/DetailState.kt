/*
 * Models the result of loading a detail screen as series data, movie data, or an error holding the
 * Throwable. The series state carries the show, its seasons and episodes, and optionally a
 * relevant episode and season.
 */
package app.detail2

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFSeason
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import app.send2tv.Send2TvInfo

sealed class DetailState {
    /**
     * The relevant season and episode numbers default to -1 when not given. send2tvInfo and
     * homeZoneResult are var, so they can change after creation and change equals and hashCode.
     */
    data class SuccessSeriesDataState(
        val fromLite: Boolean,
        val seriesItem: BFFItem,
        val liveChannel: LiveChannel?,
        val playableItem: PlayableItem,
        val relevantEpisodeItem: BFFItem? = null,
        val relevantEpisodePlayableItem: PlayableItem? = null,
        val seasons: List<BFFSeason>,
        val relevantSeasonPlayableItem: PlayableItem? = null,
        val episodes : List<EpisodeItem> = emptyList(),
        val relevantSeasonNumber: Int = -1,
        val relevantEpisodeNumber: Int = -1,
        var send2tvInfo: Send2TvInfo = Send2TvInfo(),
        var homeZoneResult: HomeZoneResult = HomeZoneResult.AT_HOME
    ) : DetailState()

    data class SuccessMovieDataState(
        val fromLite: Boolean,
        val movieItem: BFFItem,
        val playableItem: PlayableItem,
        var send2tvInfo: Send2TvInfo
    ) : DetailState()

    data class ErrorDataState(val error: Throwable) : DetailState()

    companion object
}
