/*
 * Adapts a GenericCatalogItem into two other shapes: a BannerItem view and a LiveSchedule value.
 * The BannerItem is an anonymous object whose getters read the receiver on every access, rather
 * than copying values when it is created.
 */
package com.melvero.mca.gvpclient.model.app

import app.util.parsePid

import com.melvero.mca.gvpclient.model.interfaces.BannerItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.model.type.toCatalogItemType

/**
 * Extension functions for convert [GenericCatalogItem] object to [BannerItem].
 */
fun GenericCatalogItem.toBannerItem() : BannerItem = object : BannerItem {
    override val bannerId: Long
        get() = this@toBannerItem.catalogItemPid.parsePid()

    override val bannerImageUrl: String?
        get() = images?.bannerImageUrl

    override val catalogItemPid: String
        get() = this@toBannerItem.catalogItemPid

    // The type is derived from the pid string, not from a type field on the item.
    override val catalogItemType: CatalogItemType
        get() = this@toBannerItem.catalogItemPid.itemTypeFromPid().toCatalogItemType()

    override val description: String
        get() = this@toBannerItem.description

    override val distributor: String
        get() = this@toBannerItem.catalogItemDistributorName

    override val name: String
        get() = this@toBannerItem.title

    override val startDate: Long
        get() = startTime

    override val url: String
        get() = this@toBannerItem.url

}

fun GenericCatalogItem.toLiveSchedule(): LiveSchedule {
    // A missing images object or a missing video frame URL becomes an empty string rather than
    // null.
    return LiveSchedule(
            _id = id,
            name = title,
            startTime = startTime,
            endTime = endTime,
            videoFrameImageUrl = images?.videoFrameUrl ?: "")
}
