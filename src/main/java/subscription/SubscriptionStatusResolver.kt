package subscription

import app.util.SubscriptionFactory
import app.util.UserRightsResolver
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType
import com.melvero.mca.gvpclient.model.type.UserType

class SubscriptionStatusResolver(
    private val subscription: Subscription,
    private val allSubscriptions: List<Subscription>,
    private val userRights: List<UserRight>,
    private val userType: UserType,
) {

    /**
     * Cheapest recurring price for this user type or for BOTH. Because of <=, a tie goes to the
     * later item: recurring prices 5, 3, 3 pick the second 3. Returns null when nothing matches.
     */
    private fun findRecurringPriceItem(pricingModels: List<PriceItem>, userType: UserType): PriceItem? {
        if (pricingModels.isEmpty()) {
            return null
        }

        var bestPriceItem: PriceItem? = null

        for (priceItem in pricingModels) {
            if (priceItem.isRecurring() && (priceItem.userType == userType || priceItem.userType == UserType.BOTH)) {
                if (bestPriceItem == null || priceItem.price <= bestPriceItem.price) {
                    bestPriceItem = priceItem
                }
            }
        }

        return bestPriceItem
    }

    /**
     * Collect subscription IDs from user rights.
     */
    private fun collectSubscriptionIds(userRights: List<UserRight>?): List<Long> {
        if (userRights.isNullOrEmpty()) {
            return ArrayList()
        } else {
            val subscriptionIds = ArrayList<Long>()
            for (right in userRights) {
                // Only rights on subscription-type items count, and their catalogItemId is taken
                // as a subscription id.
                if (right.catalogItemType == CatalogItemType.SUBSCRIPTION.value) {
                    subscriptionIds.add(right.catalogItemId)
                }
            }
            return subscriptionIds
        }
    }

    /**
     * Whether the subscription is covered by the subscriptions the user has rights to.
     */
    private fun isSubscriptionOwned(subscription: Subscription?): Boolean {
        if (subscription == null) return false
        val subscriptionIds = collectSubscriptionIds(userRights)
        return SubscriptionFactory.isCoveredByRights(subscription.id, subscriptionIds, allSubscriptions)
    }

    fun resolveState(): PurchaseState {
        val foundUserRight = UserRightsResolver.findRightForSubscription(subscription, userRights)
        val priceItem = findRecurringPriceItem(subscription.pricingModels, userType)

        // No right for this subscription itself: one that the user's subscription rights do not
        // cover yet is offered.
        if (foundUserRight == null) {
            return if (!isSubscriptionOwned(subscription)) {
                if (priceItem != null) {
                    PurchaseState.Available(priceItem)
                } else {
                    // No matching price: Available only if it can be bought in-app or
                    // through an external URL.
                    if (subscription.purchaseInAppAllowed || !subscription.externalPurchaseUrl.isNullOrEmpty()) {
                        PurchaseState.Available(null)
                    } else {
                        PurchaseState.Purchasable(null)
                    }
                }
            } else {
                // Already covered: Purchasable, keeping whatever price was found, possibly null.
                PurchaseState.Purchasable(priceItem)
            }
        } else {
            // A direct right decides from its status. The three cancellation statuses give
            // Cancelling with the right's end date, and any other status gives Owned.
            val status = PurchaseStatusType.fromInt(foundUserRight.statusId)
            return when (status) {
                PurchaseStatusType.PENDING_OB_CANCELLATION,
                PurchaseStatusType.CANCELLING,
                PurchaseStatusType.TO_BE_CANCELLED -> {
                    PurchaseState.Cancelling(status, foundUserRight.endDate, priceItem)
                }

                else -> {
                    PurchaseState.Owned(foundUserRight, priceItem)
                }
            }
        }
    }

}
