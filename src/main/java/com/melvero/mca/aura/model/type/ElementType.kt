package com.melvero.mca.aura.model.type

/** The kind of content an element on screen shows. */
enum class ElementType {
    LIVE,
    VOD,
    L7D
}
