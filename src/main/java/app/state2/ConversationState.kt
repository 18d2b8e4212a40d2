/*
 * Three singleton states a conversation can be in: idle, listening or speaking.
 */
package app.state2

/**
 * Estado de conversación.
 */
sealed class ConversationState {
    object ConversationIdle : ConversationState()
    object ConversationListening : ConversationState()
    object ConversationSpeaking : ConversationState()
}
