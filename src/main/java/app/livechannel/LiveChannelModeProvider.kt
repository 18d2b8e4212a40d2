/*
 * Declares a callback-style lookup of a channel's LiveChannelMode by id, run within a caller-given
 * coroutine scope.
 */
package app.livechannel

import app.res.ResultListener
import com.melvero.mca.gvpclient.model.LiveChannelMode
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

interface LiveChannelModeProvider: KoinComponent {
    fun fetchMode(callback: ResultListener<LiveChannelMode>, liveChannelId: Long, scope: CoroutineScope)
}
