package com.melvero.mca.aura.model.ui

import com.melvero.mca.aura.model.type.ModalityType

/**
 * What the app sends with each request to the assistant: how it was asked, the screen, and the
 * user's id, subscriptions and rights.
 */
data class UIDataRequest(
    val requestType: UIAuraRequestType,
    val screen: UIScreen,
    val modality: ModalityType,
    val userId: String,
    val subscriptions: List<String>,
    val rights: List<String>,
    val filters: List<String>
)
