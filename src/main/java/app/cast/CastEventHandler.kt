/*
 * Applies send-to-TV state from the detail view model to the detail fragment. observe attaches a
 * view-lifecycle observer and stores the fragment. processState then routes each state to button
 * binding, label updates, the related adapter or a retry. The label methods choose one display for
 * send2TVLabel from the Send2TvInfo: playing info, a not-available notice, or hide. Until observe
 * has run, the label methods only log.
 */
package app.cast

import app.detail2.DetailFragment
import app.detail2.Send2TvState
import app.extensions.hide
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.isLiveSeriesType
import com.melvero.mca.gvpclient.model.type.MediaType
import app.send2tv.Send2TvInfo
import app.send2tv.Send2TvUtils

class CastEventHandler {

    /**
     * Null until observe assigns it; every use goes through a safe call or an early return.
     */
    private var fragment: DetailFragment? = null

    fun updateLabel(
        playableItem: PlayableItem,
        send2TVInfo: Send2TvInfo
    ) {
        PayTvLogger.i { "detail_send2tv" + playableItem.id + " " + send2TVInfo.toString() }
        // Returns early when the fragment or its view binding is null; the log line above still
        // runs first.
        val send2TVLabelView =
            fragment?.getViewBinding()?.send2TVLabel ?: return
        // Branches are tried in order: a MOVIE match shows playing info with false and a TRAILER
        // match with true, so a movie match wins when both would hold.
        when {

            Send2TvUtils.isPlaying(send2TVInfo, playableItem, MediaType.MOVIE) -> send2TVLabelView.setSend2TVPlayingInfo(
                playableItem,
                false
            )

            Send2TvUtils.isPlaying(send2TVInfo, playableItem, MediaType.TRAILER) -> send2TVLabelView.setSend2TVPlayingInfo(
                playableItem,
                true
            )

            // Reached only when neither playback check matched; when not connected, the label
            // always goes to else and is hidden.
            send2TVInfo.isConnected() && !Send2TvUtils.isAvailable(send2TVInfo, playableItem) ->
                send2TVLabelView.showNotAvailableForCc()

            else -> send2TVLabelView.hide()
        }
    }

    fun updateEpisodeLabel(
        item: BFFItem?,
        episodeItem: PlayableItem?,
        episodes: List<PlayableItem>,
        send2TVInfo: Send2TvInfo
    ) {
        PayTvLogger.i { "detail_send2tv" + episodeItem?.id + " " + send2TVInfo.toString() }
        val send2TVLabelView =
            fragment?.getViewBinding()?.send2TVLabel ?: return
        when {
            // episodeItem must be non-null in both cases, since it is what the label shows; for a
            // live series type, the series item playing live counts as the episode playing.
            episodeItem != null && (Send2TvUtils.isPlaying(send2TVInfo, episodeItem, MediaType.MOVIE)
                    || item != null && item.isLiveSeriesType() && Send2TvUtils.isPlayingLive(send2TVInfo, item)) ->
                send2TVLabelView.setSend2TVPlayingInfo(episodeItem, false)

            // Connected, but the current episode was not matched as playing, so the whole episode
            // list is scanned instead.
            send2TVInfo.isConnected() -> {
                // Shows the first episode that is playing on the TV, if any
                val itemPlaying = episodes.firstOrNull { episode ->
                    Send2TvUtils.isPlaying(send2TVInfo, episode, MediaType.MOVIE)
                }
                if (itemPlaying != null) {
                    send2TVLabelView.setSend2TVPlayingInfo(
                        itemPlaying, false
                    )
                } else {
                    PayTvLogger.i { "updateLabel=GONE detail_send2tv" + item?.pid + "_" + send2TVInfo.toString() }
                    send2TVLabelView.hide()

                }
            }
            else -> {
                PayTvLogger.i { "updateLabel=GONE detail_send2tv" + item?.pid + "_" + send2TVInfo.toString() }
                send2TVLabelView.hide()
            }
        }
    }

    /**
     * In both branches the buttons are bound before the label update; the series branch maps
     * state.episodes to their playable items for the scan in updateEpisodeLabel.
     */
    private fun processState(state: Send2TvState) {
        PayTvLogger.i { "processState=$state" }
        when (state) {
            is Send2TvState.MovieSend2TvState -> {
                fragment?.bindMovieButtons(state.movieItem, state.playableItem, state.send2tvInfo)
                updateLabel(state.playableItem, state.send2tvInfo)
            }
            is Send2TvState.SeriesSend2TvState -> {
                fragment?.bindSeriesButtons(
                    seriesItem = state.seriesItem,
                    relevantEpisodeItem = state.relevantEpisodeItem,
                    relevantEpisodePlayableItem = state.relevantEpisodePlayableItem,
                    relevantSeasonPlayableItem = state.relevantSeasonPlayableItem,
                    seasonNumber = state.relevantSeasonNumber,
                    episodeNumber = state.relevantEpisodeNumber,
                    send2TVInfo = state.send2tvInfo
                )

                updateEpisodeLabel(
                    state.seriesItem,
                    state.relevantEpisodePlayableItem,
                    state.episodes.map { it.playableItem },
                    state.send2tvInfo
                )
                fragment?.relatedAdapter?.updateSend2TvInfo(state.seriesItem, state.send2tvInfo)
            }
            is Send2TvState.Send2TvIdleState -> {
                fragment?.retry()
            }
            else -> {
                state.toString()
            }
        }
    }

    fun attachPlaybackHelper(fragment: DetailFragment) = observe(fragment)

    /**
     * Each call adds another observer tied to viewLifecycleOwner, so delivery stops when that view
     * is destroyed; the call also replaces the stored fragment.
     */
    fun observe(fragment: DetailFragment) {
        fragment.detailViewModel.send2TvState().observe(fragment.viewLifecycleOwner) {
            processState(it)
        }
        this.fragment = fragment
    }
}
