package com.melvero.mca.aura.model

import java.util.Date

/**
 * A bot token, its lifetime in seconds and the time it expires (see TokenDeserializer).
 */
data class TokenInfo(
    val token: String,
    val expires_in: Int,
    val expirationDate: Date
)
