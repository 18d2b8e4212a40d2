package com.melvero.mca.aura.model

/**
 * A bot activity: a message, typing or end of conversation, with who sent it, its text, its
 * attachments and its channel data: the request it carries, or the outcome the bot reports.
 */
data class Activity<T>(
    val type: String,
    val from: From? = null,
    val locale: String? = null,
    val text: String = "",
    val attachments: List<Attachment>? = null,
    val channelData: T? = null
)
