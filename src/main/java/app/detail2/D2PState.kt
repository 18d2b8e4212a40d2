/*
 * A sealed set of D2P states in which every state except D2PIdle carries the PlayableItem or items
 * it concerns; the episode states add a season number.
 */
package app.detail2

import com.melvero.mca.gvpclient.model.app.PlayableItem

sealed class D2PState {

    object D2PIdle : D2PState()

    data class GoToD2PActionDialogState(
        val playableItem: PlayableItem,
    ) : D2PState()

    data class UpdateD2PMovieState(
        val playableItem: PlayableItem,
    ) : D2PState()

    data class UpdateD2PEpisodeState(
        val playableItem: PlayableItem,
        val seasonNumber: Int,
    ) : D2PState()

    data class UpdateD2PRelevantEpisodeState(
        val playableItem: PlayableItem,
        val seasonNumber: Int,
    ) : D2PState()

    data class UpdateD2PEpisodeListState(
        val playableItemList: List<PlayableItem>,
        val relevantEpisodePlayableItem: PlayableItem?,
    ) : D2PState()
}
