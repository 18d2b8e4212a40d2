package com.melvero.mca.aura.model

/** A zip attachment, kept as the raw value of its "content". */
data class ZipContent(
    val contentType: String,
    val content: String
) : AttachmentContent
