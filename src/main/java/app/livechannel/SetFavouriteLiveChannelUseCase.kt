package app.livechannel

import app.error.ApiException
import app.tuple.Result

/**
 * Use Case for managing the favourite status of live channels.
 */
interface SetFavouriteLiveChannelUseCase {
    /**
     * Sets the favourite status of a live channel.
     *
     * @param liveChannelId The Id of the channel.
     * @param favorite True to mark the channel as favorite, false otherwise.
     */
    suspend fun setFavouriteLiveChannel(
        liveChannelId: Long, favorite: Boolean,
        trackId: String? = null, uxReference: String? = null,
    ):
            Result<ApiException, Boolean>
}
