/*
 * Passes remote-content notices to one registered listener and decides whether to push local
 * content out or pull remote content in. A flag starts true, so the first remote update after
 * creation or clear() asks the listener to send its content, and later updates ask it to refresh
 * the player. forceUpdate() skips that push by clearing the flag. clear() drops the listener,
 * resets the launcher and sets the flag back to true.
 */
package com.melvero.mca.go.send2tv.utils.player

import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.KoinComponent
import org.koin.core.get

class Send2TVPlayerManagerImpl : Send2TVPlayerManager, KoinComponent, CoroutineScope {

    companion object {
        private val TAG = Send2TVPlayerManagerImpl::class.java.simpleName
    }

    /**
     * Resolved from Koin on first use, which in this class is clear(); NONE means the
     * initialization takes no lock.
     */
    private val send2tvLaunch : Send2TVLaunch by lazy(LazyThreadSafetyMode.NONE) {
        get<Send2TVLaunch>()
    }

    private var listener : Send2TVPlayerListener? = null

    override val coroutineContext = CoroutineScope(Dispatchers.Default).coroutineContext

    private var isListenerContentPriorityForSend2TV = true

    override fun onContentUpdatedInRemote() {

        Send2TVLog.d("$TAG -> onContentUpdatedInRemote")

        // With no listener the update is dropped and the flag is left unchanged, so the next
        // update that reaches a listener still counts as the first.
        listener?.let { listener ->

            // The first remote update sends the local content to the remote; later ones update the player from it
            if (isListenerContentPriorityForSend2TV) {
                listener.onSend2TVSendContentToRemote()
                isListenerContentPriorityForSend2TV = false
            } else {
                listener.onSend2TVUpdatePlayerWithRemoteContent()
            }
        }
    }

    override fun registerListener(listener : Send2TVPlayerListener) {
        Send2TVLog.d("$TAG -> registering Listener ${listener}")
        // This replaces any earlier listener but keeps the flag, so a new listener gets no push if
        // an earlier one already used it.
        this.listener = listener
    }

    override fun unregisterListener() {
        Send2TVLog.d("$TAG -> unregistering Listener ${listener}")
        this.listener = null
    }

    override fun forceUpdate() {
        isListenerContentPriorityForSend2TV = false
    }

    override fun clear() {
        Send2TVLog.d("$TAG -> clear")
        unregisterListener()
        send2tvLaunch.reset()
        isListenerContentPriorityForSend2TV = true
    }
}
