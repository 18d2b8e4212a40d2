package com.melvero.mca.aura.model

import com.melvero.mca.aura.model.type.ElementType

/** A screen element as the bot receives it. */
data class ScreenIdElement(
    val ucid: String,
    val vod: Boolean,
    val type: ElementType,
    val resumeTime: Long,
    val liveProgramId: String?,
    val season: Int?,
    val episode: Int?,
    val title: String,
    val focus: Boolean
)
