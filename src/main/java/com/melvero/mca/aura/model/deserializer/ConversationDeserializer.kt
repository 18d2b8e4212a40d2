/*
 * Gson deserializer for a conversation reply that needs conversationId, token, expires_in and
 * streamUrl; a missing key makes the matching get return null and the read throw. The relative
 * expiry is turned into an absolute Date by adding it to the clock when parsing runs, not when the
 * reply was issued. The token and both forms of its expiry go into a TokenInfo nested in the
 * Conversation.
 */
package com.melvero.mca.aura.model.deserializer

import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.TokenInfo

import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

class ConversationDeserializer : JsonDeserializer<Conversation> {

    companion object {
        private const val JSON_KEY_CONVERSATION_ID = "conversationId"
        private const val JSON_KEY_TOKEN = "token"
        private const val JSON_EXPIREDIN = "expires_in"
        private const val JSON_URL = "streamUrl"
    }

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Conversation {
        val obj = jsonElement.asJsonObject
        // Must be numeric, otherwise asInt throws.
        val expirationInSeconds = obj.get(JSON_EXPIREDIN).asInt
        // For example, with expires_in 1800 parsed at 10:00:00, expDate is 10:30:00.
        val expDate = Calendar.getInstance().let {
            it.add(Calendar.SECOND, expirationInSeconds)
            it.timeInMillis
        }.let {
            Date(it)
        }
        val token = obj.get(JSON_KEY_TOKEN).asString
        val tokenInfo =
            TokenInfo(
                token,
                expirationInSeconds,
                expDate
            )
        val conversationId = obj.get(JSON_KEY_CONVERSATION_ID).asString
        val url = obj.get(JSON_URL).asString
        return Conversation(conversationId, tokenInfo, url)
    }
}
