/*
 * Defines the values that observeSubscriptionItems can emit. These are a subscription, channel
 * lists with or without a purchase status, pricing, rights, an ended status or VOD catalog items,
 * plus the Unsubscribed and Empty objects, which carry no data.
 */
package subscription

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType

sealed class SubscriptionState {
    class Subscribed(val subscription: Subscription?) : SubscriptionState()

    object Unsubscribed : SubscriptionState()

    class LiveChannels(val liveChannels: List<LiveChannel>?) : SubscriptionState()

    /**
     * Pairs a channel list with its purchase status and price item, and any of the three may be
     * null.
     */
    class ChannelsWithStatus(val status: PurchaseStatus?, val liveChannels: List<LiveChannel>?, val priceItem: PriceItem?) : SubscriptionState()

    object Empty : SubscriptionState()

    class StatusEnded(val purchaseStatusType: PurchaseStatusType?, val enddate: Long) : SubscriptionState()

    class Pricing2(val priceItem : PriceItem?) : SubscriptionState()

    class PriceOffer(val priceItem: PriceItem?) : SubscriptionState()

    class Rights(val userRight: UserRight?): SubscriptionState()

    class VodItems(val vodCatalogItems: List<QuadezoGenericCatalogItem>?, val uxReference: String?): SubscriptionState()
}
