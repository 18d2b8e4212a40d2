/*
 * Same shape as PlayableEpisodeInfo: a required playable item plus an optional catalog episode,
 * which defaults to null.
 */
package app.state2

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

class PlayableEpisodeState(val playableItem: PlayableItem, episode: QuadezoGenericCatalogItem? = null) : EpisodeItem(episode)
