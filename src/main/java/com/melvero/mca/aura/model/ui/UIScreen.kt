package com.melvero.mca.aura.model.ui

/** The app's screen when the user asks: its id and the elements it shows. */
data class UIScreen(
    val id: String,
    val listElements: List<UIScreenElement>
)
