package com.melvero.mca.gvpclient.model.interfaces

import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.ProductType

/**
 * The kinds of a shared item that pick the path of its share link (live series, live channel, series or movie).
 */
interface SharedItemType {
    val productType: ProductType
    val catalogItemType: CatalogItemType?
}
