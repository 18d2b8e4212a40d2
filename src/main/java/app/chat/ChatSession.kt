package app.chat

import com.melvero.mca.aura.model.ChannelDataRequest
import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.From
import com.melvero.mca.aura.model.TokenInfo
import com.melvero.mca.aura.model.isValid
import com.melvero.mca.aura.model.toTokenBearer
import exception.ChatConfigException
import java.util.Timer
import java.util.TimerTask

/**
 * High-level chat session API. It holds the token obtained when connecting to the bot and keeps it
 * refreshed while the conversation is running.
 *
 * @param username The username of the chat user.
 * @param auraId Aura ID used for the token request and the conversation.
 * @param apikey API key sent with the token request.
 * @param endPointToken Endpoint URL of the token service.
 * @param locale Locale of the client.
 *
 * @constructor Creates a chat session; throws [ChatConfigException] if auraId, apikey or endPointToken is null or empty.
 */
class ChatSession @Throws(ChatConfigException::class) constructor(
    username: String,
    auraId: String?,
    apikey: String?,
    endPointToken: String?,
    locale: String
) : ChatClient {

    /**
     * Wraps the token API calls.
     */
    private val tokenClient: TokenClient

    /**
     * Wraps the conversation API calls.
     */
    private val chatClient: ConversationSession

    /**
     * Token details of the current conversation.
     */
    private var tokenInfo: TokenInfo? = null

    /**
     * Timer that refreshes the token before it expires.
     */
    private var refreshTimer: Timer

    init {
        // Checked before anything is built, so bad config creates no timer or client. The null
        // checks also let the three values be passed below as non-null.
        if (auraId.isNullOrEmpty() || apikey.isNullOrEmpty() || endPointToken.isNullOrEmpty()) throw ChatConfigException()
        // A daemon timer, so a pending token refresh never keeps the process alive on its own.
        refreshTimer = Timer(true)
        tokenClient = TokenClient(auraId, apikey, endPointToken)
        chatClient = ConversationSession(username, auraId, locale)
    }

    override fun startConversation(listener: ResultCallback<Conversation?>) {
        fun createConversationCallback(
            success: (Conversation?) -> Unit,
            failure: (String) -> Unit,
            retry: () -> Unit
        ) {
            chatClient.startConversation(
                {
                    success.invoke(it)
                },
                {
                    failure.invoke("Creation Conversation Failure")
                },
                {
                    retry.invoke()
                })
        }

        // Without a valid token, a token is fetched and this method runs again. A failed fetch
        // ends with onError rather than another attempt.
        if (isValid(tokenInfo)) {
            createConversationCallback(
                {
                    // Stored before scheduling because scheduleRefresh reads this field. If the
                    // conversation carries no token, no refresh is scheduled.
                    tokenInfo = it?.tokenInfo
                    // Drops any refresh task from an earlier start; scheduleRefresh replaces the
                    // cancelled timer.
                    refreshTimer.cancel()
                    scheduleRefresh(object : ResultCallback<TokenInfo?> {
                        override fun onSuccess(result: TokenInfo?) {
                            result.toString()
                            it?.let { conversation ->
                                val updated =
                                    result?.let { tokenInfo ->
                                        this@ChatSession.tokenInfo = result
                                        // rebuild the stream URL with the new token
                                        val newToken =
                                            conversation.streamUrl.substringBefore("&t=") + "&t=" + tokenInfo.token
                                        // Same conversation id, paired with the refreshed token
                                        // and stream URL.
                                        chatClient.conversation = Conversation(conversation.conversationId, tokenInfo, newToken)
                                        chatClient.conversation
                                    }
                                listener.onSuccess(updated)
                            }
                        }

                        override fun onError(desc: String) {
                            listener.onError("Conversation token update failed. Error message: $desc")
                        }
                    })
                    // The listener gets the conversation at once. Each later successful refresh
                    // calls onSuccess again with the updated conversation, or null if the refresh
                    // returned no token.
                    listener.onSuccess(it)
                },
                {
                    listener.onError(it)
                },
                {
                    // A retry drops the stored token and restarts the whole flow, so a new token
                    // is fetched.
                    tokenInfo = null
                    this.startConversation(listener)
                })
        } else {
            fetchTokenThen({
                this.startConversation(listener)
            }, {
                listener.onError("Creation Conversation Failure")
            })
        }
    }

    override fun sendMessage(message: String, request: ChannelDataRequest, callback: ResultCallback<From?>?) {
        chatClient.sendMessage(message, request, { value -> callback?.onSuccess(value) }, { callback?.onError("Send Message Failure") })
    }

    override fun endConversation(request: ChannelDataRequest, callback: ResultCallback<Unit?>?) {
        chatClient.endConversation(request,
            { callback?.onSuccess(null) },
            { callback?.onError("Ends Conversation Failure ") })
    }

    private fun fetchTokenThen(then: () -> Unit, fail: () -> Unit) {
        fun onSuccess(info: TokenInfo?) {
            tokenInfo = info
            // The conversation client is given the bearer form of the token, or null if the
            // response held none.
            chatClient.token = tokenInfo?.token?.toTokenBearer()
            then.invoke()
        }

        tokenClient.fetchToken({
            onSuccess(it)
        }, {
            fail.invoke()
        })
    }

    override fun reset() {
        chatClient.reset()
        tokenInfo = null
        // A cancelled timer cannot schedule again; scheduleRefresh replaces it when that happens.
        refreshTimer.cancel()
    }

    override fun isActive(): Boolean = chatClient.isActive()

    private fun scheduleRefresh(callback: ResultCallback<TokenInfo?>) {
        val tokenInfo = tokenInfo ?: return
        val expires = tokenInfo.expires_in
        try {
            // first refresh 30 seconds before the token expires, then once per token lifetime
            refreshTimer.schedule(object : TimerTask() {
                override fun run() {
                    updateToken(callback)                }
            }, expires.toLong().secondsToMillis() - 30000, expires.toLong().secondsToMillis())
        } catch (e: IllegalStateException) {
            // a cancelled timer cannot be reused
            refreshTimer = Timer(true)
            // The new timer is not cancelled, so this second attempt does not come back here for
            // that reason.
            scheduleRefresh(callback)
        }
    }

    private fun updateToken(callback: ResultCallback<TokenInfo?>) {
        // Reads the field when the timer fires, so each refresh uses the latest stored token.
        tokenClient.refreshToken(tokenInfo, {
            callback.onSuccess(it)
        }, {
            // A failed refresh stops every later scheduled refresh.
            refreshTimer.cancel()
            callback.onError("Update token failed")
        })
    }

    companion object
}
