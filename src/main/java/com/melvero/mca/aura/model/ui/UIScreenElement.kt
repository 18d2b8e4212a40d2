package com.melvero.mca.aura.model.ui

/** One content element on the app's screen, as the assistant is told about it. */
data class UIScreenElement(
    val ucid: String,
    val vod: Boolean,
    val type: UIScreenElementType,
    val resumeTime: Long,
    val liveProgramId: String?,
    val season: Int?,
    val episode: Int?,
    val title: String,
    val focus: Boolean
)
