package app.chat

import com.melvero.mca.aura.model.ChannelDataRequest
import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.From

/**
 * Outcomes come back through ResultCallback. endConversation defaults to no listener, so a caller
 * may ignore its outcome.
 */
interface ChatClient {
    /** Send a message to the chat server.  */
    fun sendMessage(
            message: String,
            userParams: ChannelDataRequest, listener: ResultCallback<From?>?)

    /** Forget the current conversation  */
    fun reset()

    /** Check whether there is an active conversation  */
    fun isActive(): Boolean

    /**
     * Start a conversation; the result is passed to the listener.
     */
    fun startConversation(listener: ResultCallback<Conversation?>)

    /**
     * End any existing conversation.
     */
    fun endConversation(userParams: ChannelDataRequest, listener: ResultCallback<Unit?>? = null)
}
