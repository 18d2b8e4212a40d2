package com.melvero.mca.gvpclient.model

import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.type.UserType

/**
 * The subscriptions of the user's offer split into those the user bought and those still open to buy, for the
 * user's type.
 */
data class SubscriptionsByPurchaseStatus(
    val userPurchasedSubscriptions: List<Subscription>,
    val availableForUserPurchaseSubscriptions: List<Subscription>,
    val userType: UserType
)
