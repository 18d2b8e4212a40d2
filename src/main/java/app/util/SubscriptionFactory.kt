package app.util

import android.util.Patterns
import com.melvero.mca.gvpclient.model.app.Link
import com.melvero.mca.gvpclient.model.app.LiveChannel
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
     * The subscriptions that the given pids name: the catalogue's entry for each, or the user's own
     * when the catalogue lacks it.
     */
    fun filterSubscriptions(
        subscriptionPids: List<String>,
        userSubscriptions: List<Subscription>,
        allSubscriptions: List<Subscription>
    ): List<Subscription> = subscriptionPids.mapNotNull { pid ->
        allSubscriptions.firstOrNull { it.pid == pid } ?: userSubscriptions.firstOrNull { it.pid == pid }
    }

    /**
     * Each link to one of the subscriptions takes its title, description and banner, and the
     * subscription as the product that includes it. Other links stay as they are.
     */
    fun applySubscriptions(linksByChannel: Map<Long, List<Link>>, subscriptions: List<Subscription>): Map<Long, List<Link>> =
        linksByChannel.mapValues { (_, links) ->
            links.onEach { link ->
                subscriptions.firstOrNull { it.pid == link.catalogItemPid }?.let { subscription ->
                    link.title = subscription.title
                    link.description = subscription.description
                    subscription.bannerImageUrl?.let { link.bannerImageUrl = it }
                    link.subscriptions = listOf(subscription.id)
                }
            }
        }

    /**
     * Whether the user's subscription rights let the user take the subscription: none of the subscriptions is among
     * its product dependencies, or the user has a right to one of those (an add-on and the base it depends on).
     */
    fun isCoveredByRights(subscriptionId: Long, rightIds: List<Long>, subscriptions: List<Subscription>): Boolean {
        val dependencies = subscriptions.firstOrNull { it.id == subscriptionId }?.productDependenciesPids ?: return false
        val bases = subscriptions.filter { dependencies.contains(it.pid) }
        return bases.isEmpty() || bases.any { rightIds.contains(it.id) }
    }

    /**
     * The subscriptions that offer the item (those among its product dependencies) and that the user does not hold yet.
     */
    fun createSubscriptions(
        item: CommercializationItem,
        userSubscriptionIds: List<Long>,
        allSubscriptions: List<Subscription>
    ): List<Subscription> = allSubscriptions.filter {
        item.subscriptions?.contains(it.id) == true && !userSubscriptionIds.contains(it.id)
    }

    /** Whether one of the user's subscription ids is among the channel's subscriptions (the live detail's check). */
    @JvmStatic
    fun isChannelSubscribed(channel: LiveChannel?, subscriptionIds: List<Long>): Boolean =
        channel != null && channel.subscriptions.any { subscriptionIds.contains(it) }

    /** The subscriptions that include the channel and that the user does not hold yet: what the live detail offers. */
    @JvmStatic
    fun matchSubscriptions(channel: LiveChannel?, userSubscriptionIds: List<Long>, allSubscriptions: List<Subscription>): List<Subscription> =
        allSubscriptions.filter { channel?.subscriptions?.contains(it.id) == true && !userSubscriptionIds.contains(it.id) }

    /** The form that a payments page URL must have. */
    object UrlPatterns {
        @JvmField
        val pattern: Pattern = Patterns.WEB_URL
    }
}
