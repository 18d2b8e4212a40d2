/*
 * Read-only send-to-TV settings: most are plain values, while isManufacturerAllowed and
 * isModelNameAllowed take a device's manufacturer or model name and answer whether it is accepted.
 */
package com.melvero.mca.go.send2tv.api.configurator

/**
 * The settings of send-to-TV that the app provides (Send2TVConfigImpl).
 */
interface Send2TVConfig {

    val isChromecastEnabled: Boolean

    val castLanguage: String

    val isGrapheneEnabled: Boolean

    val defaultSubtitle: String

    val defaultAudio: String

    val subtitlesOff: String

    val quadezoBaseUrl: String

    val apiUrl: String

    val widevineUrl: String

    val instanceId: Int

    val senderDeviceType: String

    val nowTimeMiliseconds: Long

    fun isManufacturerAllowed(manufacturer: String): Boolean

    fun isModelNameAllowed(model: String): Boolean

    val version: String

    val isSend2TVOverrideSTBEnabled: Boolean
}
