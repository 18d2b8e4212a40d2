package com.melvero.mca.gvpclient.model.interfaces

import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType

/**
 * An item that is sold: how it is commercialised and the subscriptions that include it.
 */
interface CommercializationItem : Item {
    val commercialId: Long
    val catalogItemType: CatalogItemType?
    val commercializationType: CommercializationType?
    val productTypeId: Long
    val subscriptions: List<Long>?
}
