/*
 * Declares a paged subscription lookup whose results reach a PurchaseListener on a coroutine in
 * the given scope.
 */
package subscriptions

import kotlinx.coroutines.CoroutineScope
import purchase.PurchaseListener

interface GetSubscriptionUseCase {
    fun collect(
        extensionId: Long,
        page: Int,
        pageSize: Int,
        listener: PurchaseListener,
        scope: CoroutineScope,
    )
}
