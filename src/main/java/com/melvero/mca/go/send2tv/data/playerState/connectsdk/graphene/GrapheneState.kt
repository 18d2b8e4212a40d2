package com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene

import arrow.core.Option

/**
 * Every field defaults to Option.a.a(), so a state can be built from only the fields an update
 * carries, and copy() can replace single fields while the others keep their values.
 */
data class GrapheneState (
    val accountId: Option<String> = Option.a.a(),
    val contentMode: Option<GrapheneContentMode> = Option.a.a(),
    val currentContent:Option<String> = Option.a.a(),
    val liveEventStart:Option<Long> = Option.a.a(),
    val liveEventEnd:Option<Long> = Option.a.a(),
    val contentTitle:Option<String> = Option.a.a(),
    val contentQuality:Option<GrapheneContentQuality> = Option.a.a(),
    val contentDuration:Option<Long> = Option.a.a(),
    val currentPosition:Option<Long> = Option.a.a(),
    val subtitleList: Option<List<String>> = Option.a.a(),
    val currentSubtitle:Option<String> = Option.a.a(),
    val audioList: Option<List<String>> = Option.a.a(),
    val currentAudio:Option<String> = Option.a.a(),
    val isTrailer:Option<Boolean> = Option.a.a(),
    val volume: Option<Int> = Option.a.a(),
    val availableSpeed: Option<List<String>> = Option.a.a(),
    val currentSpeed:Option<String> = Option.a.a(),
    val error:Option<String> = Option.a.a(),
    val deviceType:Option<String> = Option.a.a(),
    val enabled:Option<Boolean> = Option.a.a(),
    val buffering:Option<Boolean> = Option.a.a(),
    val isRequestingPIN:Option<Boolean> = Option.a.a()
)
