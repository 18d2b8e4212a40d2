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

    /** The form that a payments page URL must have. */
    object UrlPatterns {
        @JvmField
        val pattern: Pattern = Patterns.WEB_URL
    }
}
