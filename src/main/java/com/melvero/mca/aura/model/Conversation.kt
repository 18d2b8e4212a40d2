package com.melvero.mca.aura.model

/**
 * An open bot conversation: its id, the token that reaches it and the stream its activities
 * arrive on (see ConversationDeserializer).
 */
data class Conversation(
    val conversationId: String,
    val tokenInfo: TokenInfo,
    val streamUrl: String
)
