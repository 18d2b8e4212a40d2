package com.melvero.mca.aura.model

/** The assistant's help answer: a greeting and the suggestions to show. */
data class Alfred(
    val greetings: String,
    val elements: List<AlfredElement>
) : AttachmentContent
