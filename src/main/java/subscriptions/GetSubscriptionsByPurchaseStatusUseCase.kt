/*
 * Declares a one-shot suspend lookup of subscriptions grouped by purchase status, with failures
 * carried as ApiException.
 */
package subscriptions

import com.melvero.mca.gvpclient.model.SubscriptionsByPurchaseStatus
import app.error.ApiException
import app.tuple.Result

interface GetSubscriptionsByPurchaseStatusUseCase {
    suspend operator fun invoke(): Result<ApiException, SubscriptionsByPurchaseStatus>
}
