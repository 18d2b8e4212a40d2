/*
 * Holds a snapshot of what the TV is showing: title, track lists with current selections, timing
 * values and content mode.
 */
package com.melvero.mca.go.send2tv.api.playerState

import arrow.core.Option

/**
 * Only audioList and subtitleList have defaults, so every other property must be passed, with
 * Option marking absent values.
 */
data class Send2TVContent(
    val title: Option<String>,
    val content: Option<String>,
    val audioList: List<String> = emptyList(),
    val currentAudio: Option<String>,
    val currentPosition: Option<Long>,
    val subtitleList: List<String> = emptyList(),
    val currentSubtitle: Option<String>,
    val isTrailer: Boolean,
    val duration: Option<Long>,
    val quality: Option<String>,
    val deviceType: Option<String>,
    val eventEndTime: Option<Long>,
    val eventStartTime: Option<Long>,
    val contentMode: Option<ContentMode>,
) {
    enum class ContentMode {
        LIVE,
        VOD,
        REC,
        APP,
        ATV,
        NONE,
    }
}
