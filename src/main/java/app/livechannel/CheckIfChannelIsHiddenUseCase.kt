/*
 * Declares an asynchronous check of whether a live channel is hidden. The default overload wraps a
 * ResultCallback in a ResultCallback2 and delegates to the abstract one, so implementers write
 * only that one.
 */
package app.livechannel

import app.error.ApiException
import app.res.ResultCallback
import app.res.ResultCallback2
import kotlinx.coroutines.CoroutineScope

interface CheckIfChannelIsHiddenUseCase {
    fun checkIfHidden(liveChannelPid: String, listener: ResultCallback2<Boolean>, scope: CoroutineScope)

    /** The same, with the answer to [ResultCallback.onSuccess] (the live detail's callback). */
    fun checkIfHidden(liveChannelPid: String, callback: ResultCallback<Boolean>, scope: CoroutineScope) =
        checkIfHidden(liveChannelPid, object : ResultCallback2<Boolean> {
            override fun onResult(result: Boolean) = callback.onSuccess(result)
            override fun onError(error: ApiException) = callback.onError(error)
        }, scope)
}
