/*
 * Loads the subscription state from the SubscriptionRepository. invoke returns it directly, while
 * collectAll calls invoke on a coroutine launched in the given scope and pushes the outcome to a
 * listener.
 */
package subscriptions

import com.melvero.mca.go.common.usecases.BaseUseCase
import app.error.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import purchase.SubscriptionListener
import app.tuple.Result
import subscription.SubscriptionRepository
import app.subscription.GetAllSubscriptionsState

class GetAllSubscriptionsUseCaseImpl(
    private val subscriptionRepository: SubscriptionRepository,
) : BaseUseCase(),
    GetAllSubscriptionsUseCase {
    /**
     * Narrows the interface's nullable state to non-null, which lets collectAll read the state's
     * fields without a null check.
     */
    override suspend fun invoke(): Result<ApiException, GetAllSubscriptionsState> = subscriptionRepository.fetchSubscriptionState()

    override fun collectAll(
        listener: SubscriptionListener,
        scope: CoroutineScope,
    ) {
        // Returns at once; the listener is called later on the scope's context, and not at all if
        // the scope is cancelled before the load finishes.
        scope.launch {
            when (val result = invoke()) {
                is Result.Success -> {
                    val state = result.value
                    listener.onSubscriptionsLoaded(
                        subscriptions = state.subscriptionList,
                        userType = state.userType,
                    )
                }

                is Result.Failure -> {
                    // The ApiException is dropped, and a failure only asks the listener to
                    // refresh.
                    listener.onRefresh()
                }
            }
        }
    }
}
