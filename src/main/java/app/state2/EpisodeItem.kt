/*
 * Sealed base for episode entries, each holding an optional catalog item.
 */
package app.state2

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

sealed class EpisodeItem(val episode: QuadezoGenericCatalogItem?)
