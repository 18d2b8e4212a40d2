package app.subscriptionfilter

import app.util.SubscriptionFactory
import com.melvero.mca.gvpclient.model.app.Subscription

/**
 * The subscriptions the user has bought, each once (the same product may come back under several rights).
 */
fun filterPurchasedSubscriptions(purchased: List<Subscription>): List<Subscription> =
    purchased.distinctBy { it.id }

/**
 * The subscriptions the user may still buy: of the given ids, those that the user has no right to and that the user's
 * rights cover (an add-on only once the user holds its base).
 */
fun filterAvailableSubscriptions(
    subscriptionIds: List<Long>,
    userRights: List<Long>,
    subscriptions: List<Subscription>
): List<Subscription> =
    subscriptionIds.distinct()
        .filter { !userRights.contains(it) && SubscriptionFactory.isCoveredByRights(it, userRights, subscriptions) }
        .mapNotNull { id -> subscriptions.firstOrNull { it.id == id } }
