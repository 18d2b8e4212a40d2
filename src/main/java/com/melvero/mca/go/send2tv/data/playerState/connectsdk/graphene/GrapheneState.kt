package com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene

import arrow.core.Option

/**
 * Every field defaults to Option.empty(), so a state can be built from only the fields an update
 * carries, and copy() can replace single fields while the others keep their values.
 */
data class GrapheneState (
    val accountId: Option<String> = Option.empty(),
    val contentMode: Option<GrapheneContentMode> = Option.empty(),
    val currentContent:Option<String> = Option.empty(),
    val liveEventStart:Option<Long> = Option.empty(),
    val liveEventEnd:Option<Long> = Option.empty(),
    val contentTitle:Option<String> = Option.empty(),
    val contentQuality:Option<GrapheneContentQuality> = Option.empty(),
    val contentDuration:Option<Long> = Option.empty(),
    val currentPosition:Option<Long> = Option.empty(),
    val subtitleList: Option<List<String>> = Option.empty(),
    val currentSubtitle:Option<String> = Option.empty(),
    val audioList: Option<List<String>> = Option.empty(),
    val currentAudio:Option<String> = Option.empty(),
    val isTrailer:Option<Boolean> = Option.empty(),
    val volume: Option<Int> = Option.empty(),
    val availableSpeed: Option<List<String>> = Option.empty(),
    val currentSpeed:Option<String> = Option.empty(),
    val error:Option<String> = Option.empty(),
    val deviceType:Option<String> = Option.empty(),
    val enabled:Option<Boolean> = Option.empty(),
    val buffering:Option<Boolean> = Option.empty(),
    val isRequestingPIN:Option<Boolean> = Option.empty()
)
