/*
 * Declares how all subscriptions are loaded: invoke returns the state inside a Result, while
 * collectAll and its alias loadSubscriptions deliver it to a SubscriptionListener within the
 * caller's scope.
 */
package subscriptions

import app.error.ApiException
import kotlinx.coroutines.CoroutineScope
import purchase.SubscriptionListener
import app.tuple.Result
import app.subscription.GetAllSubscriptionsState

interface GetAllSubscriptionsUseCase {
    suspend operator fun invoke(): Result<ApiException, GetAllSubscriptionsState?>
    fun collectAll(listener: SubscriptionListener, scope: CoroutineScope)
    /** The name the live detail loads the catalogue's subscriptions by. */
    fun loadSubscriptions(listener: SubscriptionListener, scope: CoroutineScope) = collectAll(listener, scope)
}
