/*
 * Fetches subscriptions by purchase status from the SubscriptionRepository and returns the
 * repository's Result unchanged.
 */
package subscriptions

import com.melvero.mca.gvpclient.model.SubscriptionsByPurchaseStatus
import app.error.ApiException
import app.log2.PayTvLogger
import org.koin.core.KoinComponent
import app.tuple.Result
import subscription.SubscriptionRepository

class GetSubscriptionsValidByPurchaseStatusImpl(
    private val subscriptionRepository: SubscriptionRepository,
) : GetSubscriptionsByPurchaseStatusUseCase,
    KoinComponent {
    override suspend fun invoke(): Result<ApiException, SubscriptionsByPurchaseStatus> =
        subscriptionRepository.fetchSubscriptionsByPurchaseStatus().also {
            // Logs the whole Result at debug level, whether success or failure, before it is
            // returned.
            PayTvLogger.d(it.toString())
        }
}
