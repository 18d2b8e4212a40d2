@file:JvmName("UserRightKt")

package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.uniapi.UniapiUserRight

/** The user's rights as UniAPI lists them, in the app's form. */
fun List<UniapiUserRight>.toUserRight(): List<UserRight> = map { right ->
    UserRight().apply {
        catalogItemId = right.catalogItemId
        catalogItemType = right.catalogItemType
        deviceType = right.deviceType
        endDate = right.endDate
        isAdult = right.isAdult
        purchaseDate = right.purchaseDate
        quality = right.quality
        statusId = right.statusId
    }
}

/**
 * The subscriptions among the user's rights, each as a subscription that holds only its id and pid.
 */
fun List<UserRight>?.toSubscriptions(): List<Subscription> =
    this.orEmpty().filter { it.catalogItemType == CatalogItemType.SUBSCRIPTION.value() }
        .map { Subscription(id = it.catalogItemId, pid = it.catalogItemPid) }
