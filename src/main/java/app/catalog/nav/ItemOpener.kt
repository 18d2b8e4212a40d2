/*
 * Contract for opening a catalog item, given its navigation breadcrumb and a coroutine scope for
 * asynchronous work.
 */
package app.catalog.nav

import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import app.breadcrumb.Breadcrumb
import kotlinx.coroutines.CoroutineScope

interface ItemOpener {
    fun openItem(item: GenericCatalogItem, breadcrumb: Breadcrumb, scope: CoroutineScope)
}
