package com.melvero.mca.gvpclient.model.interfaces

import com.melvero.mca.gvpclient.model.type.CatalogItemType

/**
 * A promotional banner: its image, the catalogue item or the url that it opens.
 */
interface BannerItem {
    val bannerId: Long
    val bannerImageUrl: String?
    val catalogItemPid: String?
    val catalogItemType: CatalogItemType?
    val description: String?
    val distributor: String?
    val name: String?
    val startDate: Long
    val url: String?
}
