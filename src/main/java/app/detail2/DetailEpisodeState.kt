/*
 * Sealed states for an episode detail: idle, showing one BFFItem, or dismissed.
 */
package app.detail2

import com.melvero.mca.gvpclient.model.bff.BFFItem

sealed class DetailEpisodeState {
    object Idle : DetailEpisodeState()

    data class ShowDetailEpisode(
        val bffItem: BFFItem,
    ) : DetailEpisodeState()

    object Dismissed : DetailEpisodeState()
}
