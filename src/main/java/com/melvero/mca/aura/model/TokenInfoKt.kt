package com.melvero.mca.aura.model

import java.util.Date

/** The Authorization header value for a bot token or secret. */
fun String.toTokenBearer(): String = "Bearer $this"

fun TokenInfo.toTokenBearer(): String = token.toTokenBearer()

/** The Authorization header value for the API key of the token service. */
fun String.toApiKeyValue(): String = "ApiKey $this"

/** A token is valid until its expiration date. */
fun isValid(tokenInfo: TokenInfo?): Boolean = tokenInfo != null && tokenInfo.expirationDate.after(Date())
