/*
 * Declares a suspend call that removes the hidden tag from a live channel by id.
 */
package app.livechannel

import app.error.ApiException
import app.tuple.Result

interface UnTagHiddenLiveChannelUseCase {
    suspend fun untag(liveChannelId: Long) : Result<ApiException, Boolean>
}
