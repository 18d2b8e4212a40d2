package com.melvero.mca.aura.model.ui

/** The kind of content an element on the app's screen shows. */
enum class UIScreenElementType {
    LIVE,
    VOD,
    L7D
}
