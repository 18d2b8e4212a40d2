package com.melvero.mca.go.send2tv.models

/**
 * What the mini-player shows: the content title, the device it plays on and the kind of content.
 */
data class MiniplayerContent(
    val title: String = "",
    val deviceName: String = "",
    val mode: ContentType = ContentType.DEFAULT
) {
    val contentType: ContentType get() = mode

    enum class ContentType {
        LIVE,
        VOD,
        ATV,
        DEFAULT
    }
}
