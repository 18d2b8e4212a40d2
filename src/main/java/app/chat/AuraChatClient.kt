package app.chat

import com.melvero.mca.aura.model.ChannelDataRequest
import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.From
import com.melvero.mca.aura.model.toTokenBearer
import exceptions.MissingAuraIdException

class AuraChatClient
@Throws(MissingAuraIdException::class) constructor
(username: String,
 auraId: String?,
 secretKey: String,
 locale: String) : ChatClient {

    private val session: ConversationSession

    // CONSTRUCTOR

    /**
     * Create chat client object.
     *
     * @param username username for the chat client
     * @param auraId id of the bot channel, required
     * @param secretKey bot secret to authenticate
     * @param locale current locale set
     */
    init {
        // Null or empty auraId throws before a session exists; auraId becomes the session userId.
        if (auraId.isNullOrEmpty())
            throw MissingAuraIdException()
        // The secret becomes the session token, so startConversation always has one and empty
        // fires only on an empty response.
        session = ConversationSession(username, auraId, secretKey.toTokenBearer(), locale)
    }

    // MESSAGE MANIPULATION

    /**
     * Start a conversation; the result is passed to the listener.
     */
    override fun startConversation(listener: ResultCallback<Conversation?>) {
        // An empty response is reported to the listener as an error.
        return session.startConversation(
            { r -> listener.onSuccess(r) },
            { listener.onError("Creation Conversation Failure") },
            { listener.onError("Creation Conversation Failure") }
        )
    }

    /**
     * Send a message to the bot.
     * Concurrent use is not guaranteed to be safe.
     *
     * @param message text of the message to be send.
     */
    override fun sendMessage(message: String, userParams: ChannelDataRequest, listener: ResultCallback<From?>?) {
        // With a null listener the message is still sent and its outcome dropped.
        return session.sendMessage(
            message,
            userParams,
            { from -> listener?.onSuccess(from) },
            { listener?.onError("Send Message Failure") }
        )
    }

    /**
     * Stop the conversation.
     * Concurrent use is not guaranteed to be safe.
     */
    override fun endConversation(userParams: ChannelDataRequest, listener: ResultCallback<Unit?>?) {
        session.endConversation(
            userParams,
            { listener?.onSuccess(null) },
            { listener?.onError("Ends Conversation Failure ") }
        )
    }

    // CHAT UTILITIES

    /**
     * Reset the ChatClient object.
     * Concurrent use is not guaranteed to be safe.
     */
    override fun reset() {
        session.reset()
    }

    // GETTERS AND SETTERS

    /**
     * Check whether there is an active conversation.
     * Concurrent use is not guaranteed to be safe.
     *
     * @return true if a conversation is open
     */
    override fun isActive(): Boolean {
        return session.isActive()
    }
}
