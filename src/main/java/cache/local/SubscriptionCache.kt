/*
 * Keeps three pid-keyed maps in memory: strings written by putSubscriptionName and read by
 * getSubscriptionIds and getSubscriptionStatus, strings written by putSubscriptionId and read by
 * getSubscriptionName and getSubscriptionNames, and Subscription objects. The maps are filled
 * independently, and the map getters return the live maps, not copies.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Subscription

class SubscriptionCache : SubscriptionStore {

    private val altTitlesByPid = HashMap<String, String>()
    private val titlesByPid = HashMap<String, String>() // value=name (pid to name)
    private val subscriptionsByPid = HashMap<String, Subscription>() // value=Subscription (pid to Subscription)

    /**
     * True only when all three maps hold at least one entry; subscriptions stored before any
     * titles give false.
     */
    override fun hasSubscriptions(): Boolean = altTitlesByPid.isNotEmpty() &&
                                               titlesByPid.isNotEmpty() &&
                                               subscriptionsByPid.isNotEmpty()

    override fun putSubscription(pid: String, subscription: Subscription) {
        subscriptionsByPid[pid] = subscription
    }

    override fun getSubscriptionIds(): Map<String, String> = altTitlesByPid

    override fun getSubscriptionName(pid: String): String? = titlesByPid[pid]

    override fun getSubscriptionNames(): Map<String, String> = titlesByPid

    override fun getSubscription(pid: String): Subscription? = subscriptionsByPid[pid]

    /**
     * Clears all three together, so hasSubscriptions stays false until each map is refilled.
     */
    override fun clearSubscriptions() {
        altTitlesByPid.clear()
        titlesByPid.clear()
        subscriptionsByPid.clear()
    }

    override fun getSubscriptionStatus(pid: String): String? = altTitlesByPid[pid]

    override fun putSubscriptionId(pid: String, title: String) {
        titlesByPid[pid] = title
    }

    override fun putSubscriptionName(pid: String, title: String) {
        altTitlesByPid[pid] = title
    }
}
