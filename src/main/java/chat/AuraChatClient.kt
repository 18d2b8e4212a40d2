/*
 * Connects a chat view to a conversation manager and a streaming socket. onSessionStarted must run
 * first to build the manager for the configured auth mode, and setView supplies the callbacks.
 * sendMessage starts a conversation when none is active, opens the stream from the returned URL
 * and then sends. Incoming activities, errors and closes arrive through socketListener and are
 * passed to the view. closeSession stops the receiver, resets the manager and reports the close
 * code.
 */
package chat

import app.chat.ChatSession
import app.chat.ChatClient as ConversationManager
import app.chat.ResultCallback
import app.chat.AuraChatClient as SecretChatSession
import app.http.HttpStatusCodes
import app.socket.Startable
import app.socket.SocketCallback
import app.socket.StreamSocketListener
import okio.ByteString
import com.melvero.mca.aura.model.ActivitySet
import com.melvero.mca.aura.model.ChannelDataResponse
import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.From
import com.melvero.mca.aura.model.builder.ChannelDataRequestBuilder
import com.melvero.mca.aura.model.configuration.AuraConfiguration
import com.melvero.mca.aura.model.type.ActivityType
import com.melvero.mca.aura.model.ui.UIDataRequest
import okhttp3.Response

class AuraChatClient constructor(private val config: AuraConfiguration) : ChatClient {

  /**
   * Null until onSessionStarted succeeds. While it is null, sendMessage reports an error and
   * sendRequest skips sending.
   */
  private var conversationManager: ConversationManager? = null
  /**
   * Watermark of the last handled message. Activity sets at or below it are ignored, and it is
   * reset to 0 for each new conversation.
   */
  private var lastWatermark: Int = 0
  private var view: ChatView? = null
    /**
     * Set by startStream and cleared to null when the socket fails to start, which
     * startConversation treats as failure.
     */
    private var  webSocketReceiver: Startable? = null

    private val socketListener: SocketCallback = object: SocketCallback {
    /*
   * Error response when Web Socket is in error
   * */
    override fun onError(throwable: Throwable?, response: Response?, responseCode: Int) {
      view?.onError(response?.message.toString(), responseCode)
      // Every socket error reaches the view, but a notFound code leaves the session open, while
      // any other code closes it.
      if (responseCode != HttpStatusCodes.notFound) {
        closeSession(responseCode)
      }
    }

    override fun onActivities(activitySet: ActivitySet) {
      // A set without a watermark counts as -1, so it is never newer than lastWatermark, which
      // starts at 0. Only the first activity of a set is handled.
      if (lastWatermark < (activitySet?.watermark?.toInt() ?: -1)) {
        val activity = activitySet?.activities?.firstOrNull()
        when (activity?.type) {
          ActivityType.MESSAGE.value -> {
            val data = activity!!.channelData as ChannelDataResponse
            val statusCode = data.intentResult?.status?.code ?: HttpStatusCodes.ok
            // A missing status counts as ok. A code below ok, or at multipleChoices and above,
            // goes to the view as an error, and a missing code is reported as badRequest.
            if (statusCode < HttpStatusCodes.ok || statusCode >= HttpStatusCodes.multipleChoices) {
              view?.onError(data.intentResult?.status?.message ?: "",
                            data.intentResult?.status?.code ?: HttpStatusCodes.badRequest)
            } else {
              // The last argument is true only for a noContent status.
              view?.onMessage(activity.text,
                              activity.attachments ?: emptyList(),
                              statusCode == HttpStatusCodes.noContent)
            }
            // Typing and end-conversation activities leave the watermark unchanged, so a later set
            // with the same watermark is still handled.
            lastWatermark = activitySet?.watermark?.toInt() ?: -1
          }
          ActivityType.END_CONVERSATION.value -> closeSession(HttpStatusCodes.success)
          ActivityType.TYPING.value -> view?.onTyping()
        }
      }
    }

    override fun onBinary(data: ByteString) {
      // binary messages are ignored
    }

    override fun onClosed(code: Int, reason: String) {
      view?.onClosed(code)
    }
  }

  override fun onSessionStarted(auraUserName: String, userKey: String?) {
    try {
      // APIKEY builds a ChatSession from the key and the token endpoint, and any other mode builds
      // a SecretChatSession from the secret.
      conversationManager = when (config.type) {
        AuthMode.APIKEY -> ChatSession(auraUserName, userKey, config.apiKeyValue,
                                          config.endPointToken, config.locale)
        else -> SecretChatSession(auraUserName, userKey, config.secret, config.locale)
      }
    } catch (ex: Exception) {
      // A failed construction leaves any earlier manager in place and is reported to the view as
      // unauthorized.
      view?.onError(ex.message ?: "Initialization Error", HttpStatusCodes.unauthorized)
    }
  }

  override fun sendRequest(uiDataRequest: UIDataRequest) {
    // The request goes to endConversation only when a manager exists, but the session is closed in
    // every case.
    if (conversationManager != null) {
      val request = ChannelDataRequestBuilder(config).setDataRequest(uiDataRequest).build()
      conversationManager?.endConversation(request)
    }
    closeSession(HttpStatusCodes.success)
  }

  override fun setView(callback: ChatView) {
    view = callback
  }

  override fun sendMessage(message: String, uiDataRequest: UIDataRequest) {
    if (conversationManager == null) {
      view?.onError("There is no Conversation Manager", HttpStatusCodes.unauthorized)
    } else {
      // the state is queried here, its result is not used
      conversationManager?.isActive()

      val request = ChannelDataRequestBuilder(config).setDataRequest(uiDataRequest).build()
      val callback = object : ResultCallback<From?> {
        override fun onSuccess(response: From?) {
          // nothing to do once the message was sent
        }

        override fun onError(errorMessage: String) {
          view?.onError("No Conversation", HttpStatusCodes.badRequest)
        }
      }

      // An active conversation sends at once. Otherwise the send runs only after a conversation
      // and its stream have started, and a failure is reported as paymentRequired.
      if (conversationManager?.isActive() == true) {
        conversationManager?.sendMessage(message, request, callback)
      } else {
        startConversation({ conversationManager?.sendMessage(message, request, callback) },
                          { view?.onError("No Conversation", HttpStatusCodes.paymentRequired) })
      }
    }
  }

  private fun closeSession(code: Int) {
    stopReceiver()
    conversationManager?.reset()
    view?.onClosed(code)
  }

  private fun startConversation(success: () -> Unit,
                                failure: () -> Unit) {
    conversationManager?.startConversation(object : ResultCallback<Conversation?> {
      override fun onSuccess(response: Conversation?) {
        // Reset before the stream opens, so the new stream's first activities are compared against
        // 0.
        lastWatermark = 0
        response?.streamUrl?.let { streamURL ->
          startStream(streamURL)
          // A missing streamUrl reaches onError below, which also runs failure.
          if (webSocketReceiver == null) return@let failure.invoke()
          view?.onConversationStarted()
          success.invoke()
        } ?: this.onError("The conversation doesn´t have any streamUrl")
      }

      override fun onError(errorMessage: String) {
        failure.invoke()
      }
    })
  }

  private fun startStream(url: String) {
    // If the socket cannot be created or started, the exception is caught and the receiver is
    // cleared, so the caller runs failure instead of onConversationStarted and success.
    try {
      webSocketReceiver = StreamSocketListener(url, socketListener)
      webSocketReceiver?.start()
    } catch (ex: Exception) {
      // the stream is left unstarted
      webSocketReceiver = null
    }
  }

  private fun stopReceiver() {
    // The stopped receiver stays referenced until the next startStream replaces it.
    webSocketReceiver?.stop()
  }
}
