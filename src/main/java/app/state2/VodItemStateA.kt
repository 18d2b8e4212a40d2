/*
 * Holds a PlayableItem and passes an optional episode, null by default, to EpisodeItem.
 */
package app.state2

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

class VodItemStateA(
    val playableItem: PlayableItem,
    episode: QuadezoGenericCatalogItem? = null
) : EpisodeItem(episode)
