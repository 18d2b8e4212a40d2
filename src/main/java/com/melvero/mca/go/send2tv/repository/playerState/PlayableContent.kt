/*
 * Immutable snapshot of playing content, where every scalar field except isTrailer is an arrow
 * Option, so absence is explicit rather than null.
 */
package com.melvero.mca.go.send2tv.repository.playerState

import arrow.core.Option

/**
 * Only audioList, subtitleList and currentPosition have defaults; every other field must be passed
 * when constructing.
 */
data class PlayableContent(
    val title: Option<String>,
    val content: Option<String>,
    val audioList: List<String> = emptyList(),
    val activeAudio: Option<String>,
    val subtitleList: List<String> = emptyList(),
    val activeSubtitle: Option<String>,
    val currentPosition: Option<Long> = Option.empty(),
    val isTrailer: Boolean,
    val duration: Option<Long>,
    val quality: Option<String>,
    val deviceType: Option<String>,
    val eventEndTime: Option<Long>,
    val eventStartTime: Option<Long>,
    val contentMode: Option<String>
)
