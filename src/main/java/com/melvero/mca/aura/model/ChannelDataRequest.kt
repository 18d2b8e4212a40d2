package com.melvero.mca.aura.model

import com.melvero.mca.aura.model.type.ModalityType

/**
 * The channel data of each activity the app posts: the app, device and locale it comes from,
 * and the user's request with the screen it was made on.
 */
data class ChannelDataRequest(
    val channelName: String,
    val channelType: String,
    val channelInterface: String,
    val deviceId: String,
    val deviceType: String,
    val version: String,
    val resolution: String,
    val pixels: String,
    val countryId: String,
    val requestType: String? = null,
    val modality: ModalityType? = null,
    val screen: ScreenId? = null,
    val userId: String? = null,
    val subscriptions: List<String> = emptyList(),
    val rights: List<String> = emptyList(),
    val filters: List<String> = emptyList()
)
