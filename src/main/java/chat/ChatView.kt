/*
 * Callbacks through which the chat client reports a conversation start, messages, typing, errors
 * and closing.
 */
package chat

import com.melvero.mca.aura.model.Attachment

interface ChatView {
  fun onConversationStarted()
  fun onMessage(text: String, attachments: List<Attachment>, noContent: Boolean)
  fun onError(message: String, code: Int)
  fun onTyping()
  fun onClosed(code: Int)
}
