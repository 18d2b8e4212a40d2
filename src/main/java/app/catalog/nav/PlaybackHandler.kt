/*
 * Contract for starting playback of a catalog item or of its trailer; only full playback suspends.
 */
package app.catalog.nav

import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import app.breadcrumb.Breadcrumb

interface PlaybackHandler {
    suspend fun playItem(item: GenericCatalogItem, breadcrumb: Breadcrumb)
    fun playTrailer(item: GenericCatalogItem, breadcrumb: Breadcrumb)
}
