/*
 * Declares a store of subscriptions keyed by a pid string. It has separate setters and getters for
 * a pid's subscription id, name and status.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Subscription

interface SubscriptionStore {
    fun hasSubscriptions(): Boolean
    fun putSubscription(pid: String, subscription: Subscription)
    fun getSubscriptionIds(): Map<String, String>
    fun getSubscriptionName(pid: String): String?
    fun getSubscriptionNames(): Map<String, String>
    fun getSubscription(pid: String): Subscription?
    fun clearSubscriptions()
    fun getSubscriptionStatus(pid: String): String?
    fun putSubscriptionId(pid: String, subscriptionId: String)

    fun putSubscriptionName(pid: String, offerName: String)
}
