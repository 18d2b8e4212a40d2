package com.melvero.mca.aura.model

/**
 * An attachment of a bot message: its content type, its decoded content (null when the type is
 * not supported) and its name (see AttachmentDeserializer).
 */
data class Attachment(
    val contentType: String,
    val content: AttachmentContent?,
    val name: String
)
