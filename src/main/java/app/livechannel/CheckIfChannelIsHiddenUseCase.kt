package app.livechannel

import app.res.ResultCallback2
import kotlinx.coroutines.CoroutineScope

interface CheckIfChannelIsHiddenUseCase {
    /**
     * Reports to listener, within scope, whether this pid is hidden.
     */
    fun checkIfHidden(liveChannelPid: String, listener: ResultCallback2<Boolean>, scope: CoroutineScope)
}
