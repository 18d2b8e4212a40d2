/*
 * Gson deserializer that reads "token" and "expires_in" into a TokenInfo, keeping both the raw
 * seconds and an absolute expiry Date.
 */
package com.melvero.mca.aura.model.deserializer

import com.melvero.mca.aura.model.TokenInfo

import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

class TokenDeserializer : JsonDeserializer<TokenInfo> {

    companion object {
        private const val JSON_KEY_TOKEN = "token"
        private const val JSON_EXPIREDIN = "expires_in"
    }

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): TokenInfo {
        // Input that is not an object throws here rather than yielding a placeholder.
        val obj = jsonElement.asJsonObject
        val expirationInSeconds = obj.get(JSON_EXPIREDIN).asInt
        // The seconds are added to the current time at parse time. For example, 3600 read at
        // 09:15:00 gives an expiry of 10:15:00, so any delay before parsing pushes the expiry
        // later.
        val expDate = Calendar.getInstance().let {
            it.add(Calendar.SECOND, expirationInSeconds)
            it.timeInMillis
        }.let {
            Date(it)
        }
        val token = obj.get(JSON_KEY_TOKEN).asString
        return TokenInfo(token, expirationInSeconds, expDate)
    }
}
