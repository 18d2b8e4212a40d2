/*
 * A navigation event that carries a catalog item together with the breadcrumb to open its detail
 * with.
 */
package app.navigation2

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem

data class GoToGenericDetail(
    val genericCatalogItem: GenericCatalogItem,
    val breadcrumb: Breadcrumb
) : NavigationEvent()
