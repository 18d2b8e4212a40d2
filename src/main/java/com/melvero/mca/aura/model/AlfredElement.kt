package com.melvero.mca.aura.model

/** One suggestion of the help answer, with the text shown for it. */
data class AlfredElement(
    val display_text: String,
    val value: String,
    val image: String,
    val selected: Boolean,
    val elements: List<AlfredElement>,
    val tags: List<String>
)
