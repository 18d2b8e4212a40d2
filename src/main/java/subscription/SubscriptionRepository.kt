/*
 * Declares subscription data access: suspending fetches of the overall subscription state and of
 * subscriptions grouped by purchase status, and a paged flow of one subscription's items.
 */
package subscription

import app.error.ApiException
import app.subscription.GetAllSubscriptionsState
import app.tuple.Result
import com.melvero.mca.gvpclient.model.SubscriptionsByPurchaseStatus
import kotlinx.coroutines.flow.Flow

interface SubscriptionRepository {
    suspend fun fetchSubscriptionState() : Result<ApiException, GetAllSubscriptionsState>
    suspend fun fetchSubscriptionsByPurchaseStatus(): Result<ApiException, SubscriptionsByPurchaseStatus>
    suspend fun observeSubscriptionItems(subscriptionId: Long, offset: Int, limit: Int): Flow<SubscriptionState?>
}
