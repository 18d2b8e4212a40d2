/*
 * Declares tagging a live channel as hidden or not, with both tracking arguments defaulting to
 * null.
 */
package app.livechannel

import app.error.ApiException
import app.tuple.Result

interface TagHiddenLiveChannelUseCase {
    suspend fun tagHidden(
        liveChannelId: Long,
        hidden: Boolean,
        trackId: String? = null,
        uxReference: String? = null
    ): Result<ApiException, Boolean>
}
