package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.TordeRixItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.getPid
import com.melvero.mca.gvpclient.util.QueryStrings

/**
 * A live series (the programs of a series on the live channels) as the catalogue lists it. Its id is read from the
 * pid.
 */
data class LiveSeries(
    val pid: String = "",
    val title: String = "",
    val distributor: String = "",
    val releaseDate: Long = 0,
    override val videoFrameImageUrl: String = "",
    override val editorialImageUrl: String = "",
    val trackId: String = "",
    val type: CatalogItemType? = null,
    override val subscriptions: List<Long>? = null,
    val productType: ProductType = ProductType.LIVE_SERIES,
    override val commercializationType: CommercializationType? = null
) : VideoFrameItem, EditorialItem, TordeRixItem, CommercializationItem {

    override var id: Long = QueryStrings.parseLong(pid)

    override val trackID: String
        get() = trackId

    override val commercialId: Long
        get() = id

    override val catalogItemType: CatalogItemType?
        get() = type

    override val productTypeId: Long
        get() = productType.value.toLong()
}

/** A live series that only knows its id, to open its detail. */
fun getLiveSeriesFromId(id: Long) = LiveSeries(pid = ItemType.LSR.getPid(id))

/** A live series that only knows its pid, to open its detail. */
fun getLiveSeriesFromPid(pid: String?) = LiveSeries(pid = pid.orEmpty())
