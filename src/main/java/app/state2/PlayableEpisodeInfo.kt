/*
 * Episode entry that pairs a required playable item with an optional catalog episode, which
 * defaults to null.
 */
package app.state2

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

class PlayableEpisodeInfo(val playableItem: PlayableItem, episode: QuadezoGenericCatalogItem? = null) : EpisodeItem(episode)
