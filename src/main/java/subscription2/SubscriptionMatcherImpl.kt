/*
 * Checks a banner against the session's subscription id, which is read fresh on every call. With
 * no key values or no subscription the id is -1, so only a banner id of -1 matches then.
 */
package subscription2

import app.SessionFacade
import org.koin.core.KoinComponent

class SubscriptionMatcherImpl : SubscriptionMatcher, KoinComponent {
    // -1 when no Netflix subscription is configured
    private fun currentSubscriptionId(): Long {
        return SessionFacade.getAndroidKeyValues()?.netflix?.subscriptionId ?: -1
    }

    override fun matchesSubscription(bannerId: Long): Boolean {
        return currentSubscriptionId() == bannerId
    }
}
