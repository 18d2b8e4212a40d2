/*
 * Callback contract for a purchase flow. Implementers are told when a purchase starts, when prices
 * are selected or change, of purchase status and granted rights, and of loaded channels, channel
 * offers, catalog refreshes and catalog items.
 */
package purchase

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType
import subscription.PurchaseStatus

interface PurchaseListener {

    fun onPurchaseStarted()

    fun onPriceSelected(priceItem: @JvmSuppressWildcards PriceItem?)

    /**
     * Receives the subscription as it was before the change, possibly null.
     */
    fun onSubscriptionChanged(oldSubscription: @JvmSuppressWildcards Subscription?)

    fun onPurchaseStatus(status: PurchaseStatusType?, purchasedProductId: @JvmSuppressWildcards Long)

    fun onRightGranted(grantedRight: UserRight?)

    fun onChannelsLoaded(channels: @JvmSuppressWildcards List<LiveChannel>?)

    fun onCatalogRefreshed()

    /**
     * Bundles purchase status, offered channels and price into one notification.
     */
    fun onChannelOffer(
        purchaseStatus: PurchaseStatus?,
        channels: @JvmSuppressWildcards List<LiveChannel>?,
        priceItem: @JvmSuppressWildcards PriceItem?
    )

    fun onPriceChanged(priceItem: @JvmSuppressWildcards PriceItem?)

    fun onCatalogItems(
        catalogVODSubscriptions: List<QuadezoGenericCatalogItem>?,
        titleImage: String?
    )
}
