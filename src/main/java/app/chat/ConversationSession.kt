package app.chat

import retrofit2.Response
import bot.directline.DirectLineClient
import bot.directline.getBotService
import com.melvero.mca.aura.model.ChannelDataRequest
import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.From
import com.melvero.mca.aura.model.toTokenBearer
import com.melvero.mca.aura.model.builder.ActivityBuilder
import com.melvero.mca.aura.model.type.ActivityType
import network.ApiCallback
import network.ChatApi

/**
 * Holds the state of one bot conversation and posts its activities.
 */
internal class ConversationSession(
        private val username: String,
        private val userId: String,
        private val locale: String
) {

    var conversation: Conversation? = null

    /**
     * Only the secondary constructor sets this; with the primary one it stays null and
     * startConversation just calls empty.
     */
    var token: String? = null

    private val api: ChatApi = DirectLineClient().getBotService()

    /**
     * Opens a conversation with the session token; without a token only [empty] is called.
     */
    fun startConversation(
            success: (conversation: Conversation?) -> Unit,
            error: () -> Unit,
            empty: (() -> Unit)?
    ) {
        // Start the conversation asynchronously
        token?.let {
            // The same empty callback covers both a missing token and an empty response.
            api.getConversation(it).enqueue(object : ApiCallback<Conversation>() {
                override fun onEmpty() {
                    empty?.invoke()
                }
                override fun onSuccess(response: Response<Conversation>) {
                    // Stored before success runs, so sendMessage or endConversation called from
                    // inside success already sees the conversation.
                    conversation = response.body()
                    success.invoke(conversation)
                    return Unit
                }
                override fun onFailure(t: Response<Conversation>?) {
                    // A null failure response still reaches error.
                    t?.errorBody()?.string()
                    error.invoke()
                }
            })
        } ?: empty?.invoke()
    }

    /**
     * Posts a text message to the current conversation, or calls [error] if there is none.
     */
    fun sendMessage(
            message: String,
            userParams: ChannelDataRequest,
            success: (message: From?) -> Unit,
            error: () -> Unit
    ) {
        // Messages use the conversation's own tokenInfo, not the session token.
        conversation?.let {
            // Create the message activity to be posted to the dialog
            val activity = ActivityBuilder(userId, username, userParams, ActivityType.MESSAGE)
                    .setLocale(locale)
                    .setText(message)
                    .build()
            //Create message callback
            api.sendMessage(it.tokenInfo.toTokenBearer(), it.conversationId, activity).enqueue(MessageCallback(success, error))
        } ?: error.invoke()
    }

    /**
     * Posts the end of the current conversation, or calls [error] if there is none.
     */
    fun endConversation(
            userParams: ChannelDataRequest,
            success: () -> Unit,
            error: () -> Unit
    ) {
        conversation?.let {
            // Create the end conversation activity to be posted to the dialog
            val activity = ActivityBuilder(userId, username, userParams, ActivityType.END_CONVERSATION)
                    .build()
            // Post the end conversation activity
            api.endConversation(it.tokenInfo.toTokenBearer(), it.conversationId, activity)
                    .enqueue(object : ApiCallback<From>() {

                        override fun onSuccess(response: Response<From>) {
                            // Cleared only on success; on failure the conversation is kept, so
                            // isActive stays true and ending can be retried.
                            conversation = null
                            success.invoke()
                        }

                        override fun onError(t: Response<From>?) {
                            t?.errorBody()?.string()
                            error.invoke()
                        }
                    })
        } ?: error.invoke()
    }

    /**
     * Forgets the current conversation.
     */
    fun reset() {
        // Only the local reference is dropped; nothing is posted to the server.
        conversation = null
    }

    /**
     * Whether a conversation is open.
     */
    fun isActive(): Boolean {
        return conversation != null
    }

    /**
     * Passes the answer to a posted message on to the given callbacks.
     */
    private class MessageCallback(private val success: (message: From?) -> Unit,
                          private val error: () -> Unit)
        : ApiCallback<From>() {

        override fun onSuccess(response: Response<From>) {
            success.invoke(response.body())
        }

        override fun onFailure(t: Response<From>?) {
            t?.errorBody()?.string()
            error.invoke()
        }
    }

    /**
     * Create the ConversationSession object.
     *
     * @param token    token for interacting with a conversation
     */
    constructor(username: String, userId: String, token: String, locale: String)
    : this(username, userId, locale) { this.token = token }
}
