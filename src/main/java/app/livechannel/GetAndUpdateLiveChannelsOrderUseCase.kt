/*
 * Declares an invokable suspend use case that returns a list of strings or an ApiException.
 */
package app.livechannel

import app.error.ApiException
import app.tuple.Result
import org.koin.core.KoinComponent

interface GetAndUpdateLiveChannelsOrderUseCase: KoinComponent {
    suspend operator fun invoke(): Result<ApiException, List<String>>
}
