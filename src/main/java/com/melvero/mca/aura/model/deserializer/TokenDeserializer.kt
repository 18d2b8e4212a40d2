package com.melvero.mca.aura.model.deserializer

import com.melvero.mca.aura.model.TokenInfo

import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date

import w8.i_2
import w8.j_2
import w8.k_2
import w8.o_2

class TokenDeserializer : j_2<TokenInfo> {

    companion object {
        private const val JSON_KEY_TOKEN = "token"
        private const val JSON_EXPIREDIN = "expires_in"
    }

    @Throws(o_2::class)
    override fun deserialize(jsonElement: k_2, type: Type, jsonDeserializationContext: i_2): TokenInfo {
        val obj = jsonElement.i()
        val expirationInSeconds = obj.I(JSON_EXPIREDIN).a()
        // Expiry is counted from this call, not from when the token was issued. For example,
        // expires_in 1800 gives a Date thirty minutes after parsing.
        val expDate = Calendar.getInstance().let {
            it.add(Calendar.SECOND, expirationInSeconds)
            it.timeInMillis
        }.let {
            Date(it)
        }
        val token = obj.I(JSON_KEY_TOKEN).v()
        return TokenInfo(token, expirationInSeconds, expDate)
    }
}
