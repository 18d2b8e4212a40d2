package subscription2

/**
 * Decides whether a banner id belongs to the current subscription.
 */
interface SubscriptionMatcher {
    fun matchesSubscription(bannerId: Long): Boolean
}
