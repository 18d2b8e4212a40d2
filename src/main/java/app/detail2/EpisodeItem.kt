package app.detail2

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem

/**
 * An episode of a series detail: its BFF item and the playable item built from it.
 */
data class EpisodeItem(val bffItem: BFFItem, val playableItem: PlayableItem)
