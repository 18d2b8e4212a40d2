package com.melvero.mca.aura.model.ui

/** How the user asked the assistant. */
enum class UIAuraRequestType {
    AUDIO,
    TEXT
}
