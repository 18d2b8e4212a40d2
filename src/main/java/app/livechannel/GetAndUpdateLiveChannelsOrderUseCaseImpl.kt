/*
 * Fetches the user's entitlement keys and logs the result. When the fetch succeeds, it passes that
 * key list to UpdateLiveChannelsOrderUseCase as the new order before returning the same result. A
 * failure is returned unchanged with no update.
 */
package app.livechannel

import app.error.ApiException
import app.log2.PayTvLogger
import app.tuple.Result
import app.tuple.toResult
import org.koin.core.KoinComponent
import app.user.UserRepository

class GetAndUpdateLiveChannelsOrderUseCaseImpl(
    private val updateLiveChannelsOrderUseCase: UpdateLiveChannelsOrderUseCase,
    private val userRepository: UserRepository
): GetAndUpdateLiveChannelsOrderUseCase, KoinComponent {
    override suspend fun invoke(): Result<ApiException, List<String>> {
        val result = userRepository.getEntitlementKeys(true).toResult()
        PayTvLogger.d("result=$result")

        when (result) {
            is Result.Success -> {
                val order = result.value
                updateLiveChannelsOrderUseCase.updateOrder(order)
            }
            is Result.Failure -> {}
        }

        return result
    }
}
