package com.melvero.mca.aura.model

/** The screen as the bot receives it. */
data class ScreenId(
    val id: String,
    val elements: List<ScreenIdElement>
)
