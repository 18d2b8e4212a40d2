/*
 * Operations a chat screen drives: starting a session, attaching a view, and sending messages or a
 * closing request.
 */
package chat

import com.melvero.mca.aura.model.ui.UIDataRequest

interface ChatClient {
  fun onSessionStarted(auraUserName: String, userKey: String?)

  fun sendRequest(uiDataRequest: UIDataRequest)

  fun setView(callback: ChatView)

  fun sendMessage(message: String, uiDataRequest: UIDataRequest)
}
