/*
 * Maps subscription models onto AnalyticsGlobalSubscription. The full mapper derives category,
 * price, purchase state and channel count from its arguments. The BFF mapper fills only id and
 * name and leaves every other field at its default.
 */
package app.analytics3

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.bff.BFFSubscription
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import subscription.PurchaseStatus

fun Subscription.toAnalyticsGlobalSubscription(
    status: PurchaseStatus = PurchaseStatus.UNKNOWN,
    liveChannels: List<LiveChannel>? = emptyList(),
    priceItem: PriceItem? = null
): AnalyticsGlobalSubscription {
    return AnalyticsGlobalSubscription().apply {
        id = this@toAnalyticsGlobalSubscription.id.toInt()
        name = this@toAnalyticsGlobalSubscription.title

        // The category is the external one only when in-app purchase and in-app cancellation are
        // both disallowed.
        subscriptionCategory = if (
            !this@toAnalyticsGlobalSubscription.purchaseInAppAllowed &&
            !this@toAnalyticsGlobalSubscription.cancelationInAppAllowed
        ) "external_suscripcion"
        else "suscripcion"
        price = priceItem?.price ?: 0f
        // With the default UNKNOWN status, purchaseButton and subscribed both stay false. A
        // CANCELLING status still counts as subscribed.
        purchaseButton = status == PurchaseStatus.NOT_PURCHASED
        subscribed = status == PurchaseStatus.PURCHASED || status == PurchaseStatus.CANCELLING
        // A null channel list counts as zero channels.
        numberOfChannels = liveChannels?.size ?: 0
        deeplinkingURL = this@toAnalyticsGlobalSubscription.externalPurchaseUrl ?: ""
    }
}

fun BFFSubscription.toBffAnalyticsGlobalSubscription(): AnalyticsGlobalSubscription {
    return AnalyticsGlobalSubscription().apply {
        id = this@toBffAnalyticsGlobalSubscription.id.toInt()
        name = this@toBffAnalyticsGlobalSubscription.title
    }
}
