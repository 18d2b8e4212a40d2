/*
 * Declares removing the favourite tag from a live channel by its id.
 */
package app.livechannel

import app.error.ApiException
import app.tuple.Result

interface UnTagFavouriteLiveChannelUseCase {
    suspend fun unTagFavourite(liveChannelId: Long): Result<ApiException, Boolean>
}
