/*
 * Wraps each Quadezo catalog item in a CatalogItemModel, keeping list order.
 */
package app.downloads2

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

fun List<QuadezoGenericCatalogItem>.toModels(): List<CatalogItemModel> = map { CatalogItemModel(it) }
