/*
 * Send-to-TV states: idle, or a movie or series snapshot holding its items and a mutable
 * Send2TvInfo.
 */
package app.detail2

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFSeason
import app.send2tv.Send2TvInfo

sealed class Send2TvState {
    object Send2TvIdleState : Send2TvState()

    data class MovieSend2TvState(
        val movieItem: BFFItem,
        val playableItem: PlayableItem,
        var send2tvInfo: Send2TvInfo,
    ) : Send2TvState()

    data class SeriesSend2TvState(
        val seriesItem: BFFItem,
        val relevantEpisodeItem: BFFItem?,
        val relevantEpisodePlayableItem: PlayableItem?,
        val seasons: List<BFFSeason>,
        val relevantSeasonPlayableItem: PlayableItem?,
        val episodes: List<EpisodeItem>,
        val relevantSeasonNumber: Int,
        val relevantEpisodeNumber: Int,
        var send2tvInfo: Send2TvInfo,
    ) : Send2TvState()
}
