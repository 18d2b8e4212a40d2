package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.interfaces.BannerItem
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLink
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ProductType
import app.util.parsePid

data class Link(


        override var bannerId: Long = 0,

        override var bannerImageUrl: String = "",


        override var commercialId: Long = 0,


        override var catalogItemPid: String = "",


        override var catalogItemType: CatalogItemType? = null,


        override var commercializationType: CommercializationType? = null,


        @JvmField var dateStart: Long = 0,


        override var description: String? = null,


        @JvmField var productType: ProductType = ProductType.UNKNOWN,


        override var subscriptions: List<Long>? = null,


        @JvmField var title: String? = null,


        override var url: String? = null,

        override var distributor: String? = null

) : BannerItem, CommercializationItem, Item {


    override val startDate: Long
        get() = dateStart

    override val name: String?
        get() = title

    /**
     * Stays -1 until it is set, as toLink does from the parsed pid.
     */
    override var id: Long = -1









    /**
     * Widens the enum's value to Long. The default UNKNOWN applies unless productType is set.
     */
    override val productTypeId: Long
        get() = productType.value().toLong()

    fun setCommercializationInfo(commercializationType: CommercializationType?, subscriptions: List<Long>?){
        this.commercializationType = commercializationType
        // A null list is stored as empty, unlike the constructor default of null.
        this.subscriptions = subscriptions ?: emptyList()
    }


}

fun List<Link>.getPromotionalContents(limit: Int): List<Link> {
    // Filtering runs before take, so up to limit subscription links are kept in list order. A
    // negative limit makes take throw.
    return this.filter { it.catalogItemType == CatalogItemType.SUBSCRIPTION }.take(limit)
}

fun QuadezoLink.toLink(): Link {
    // Both bannerId and commercialId come from catalogItemId. A missing images object gives an
    // empty URL. The commercialization fields stay null until setCommercializationInfo is called.
    val link = Link(
        bannerId = this.catalogItemId,
        bannerImageUrl = this.images?.bannerImageUrl ?: "",
        commercialId = this.catalogItemId,
        catalogItemPid = this.catalogItemPid,
        catalogItemType = this.type,
        dateStart = this.dateStart,
        description = this.description,
        productType = ProductType.UNKNOWN,
        title = this.title,
        url = this.url,
        distributor = this.distributor
    )
    // id is not a constructor parameter, so it has to be assigned after construction.
    link.id = parsePid(this.pid)
    return link
}

fun List<QuadezoLink>.toLink(): List<Link> {
    return this.map { it.toLink() }
}
