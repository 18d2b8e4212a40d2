package app.util

import android.util.Patterns
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import java.util.regex.Pattern

/** The subscription helpers of the app. */
object SubscriptionFactory {

    /** Whether the user's subscriptions hold the product with this commercial id. */
    fun isSubscribedToProduct(commercialId: Long, subscriptions: List<Subscription>): Boolean =
        subscriptions.any { it.id == commercialId }

    /** Whether the user's subscriptions hold one of the products that include the item. */
    fun isSubscribed(item: CommercializationItem, subscriptions: List<Subscription>): Boolean =
        subscriptions.any { item.subscriptions?.contains(it.id) == true }

    /**
     * Whether the user's subscription rights cover the subscription: a right to it, or a right to a subscription
     * that has it among its product dependencies.
     */
    fun isCoveredByRights(subscriptionId: Long, rightIds: List<Long>, subscriptions: List<Subscription>): Boolean {
        if (rightIds.contains(subscriptionId)) return true
        val pid = subscriptions.firstOrNull { it.id == subscriptionId }?.pid ?: return false
        return subscriptions.any { rightIds.contains(it.id) && it.productDependenciesPids.contains(pid) }
    }

    /** The form that a payments page URL must have. */
    object UrlPatterns {
        @JvmField
        val pattern: Pattern = Patterns.WEB_URL
    }
}
