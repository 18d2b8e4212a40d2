package com.melvero.mca.aura.model.type

/** How the user made a request: spoken, typed or through a form. */
enum class ModalityType {
    AUDIO,
    TEXT,
    FORM
}
