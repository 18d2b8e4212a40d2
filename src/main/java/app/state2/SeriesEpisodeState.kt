/*
 * Episode entry carrying an optional series title and an optional catalog episode.
 */
package app.state2

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

class SeriesEpisodeState(val titleSerie: String?,  episode: QuadezoGenericCatalogItem? = null) : EpisodeItem(episode)
