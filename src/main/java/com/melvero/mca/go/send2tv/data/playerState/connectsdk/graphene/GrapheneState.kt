package com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene

import app.tuple.g_2

/**
 * Every field defaults to g_2.a.a(), so a state can be built from only the fields an update
 * carries, and copy() can replace single fields while the others keep their values.
 */
data class GrapheneState (
    val accountId: g_2<String> = g_2.a.a(),
    val contentMode: g_2<GrapheneContentMode> = g_2.a.a(),
    val currentContent:g_2<String> = g_2.a.a(),
    val liveEventStart:g_2<Long> = g_2.a.a(),
    val liveEventEnd:g_2<Long> = g_2.a.a(),
    val contentTitle:g_2<String> = g_2.a.a(),
    val contentQuality:g_2<GrapheneContentQuality> = g_2.a.a(),
    val contentDuration:g_2<Long> = g_2.a.a(),
    val currentPosition:g_2<Long> = g_2.a.a(),
    val subtitleList: g_2<List<String>> = g_2.a.a(),
    val currentSubtitle:g_2<String> = g_2.a.a(),
    val audioList: g_2<List<String>> = g_2.a.a(),
    val currentAudio:g_2<String> = g_2.a.a(),
    val isTrailer:g_2<Boolean> = g_2.a.a(),
    val volume: g_2<Int> = g_2.a.a(),
    val availableSpeed: g_2<List<String>> = g_2.a.a(),
    val currentSpeed:g_2<String> = g_2.a.a(),
    val error:g_2<String> = g_2.a.a(),
    val deviceType:g_2<String> = g_2.a.a(),
    val enabled:g_2<Boolean> = g_2.a.a(),
    val buffering:g_2<Boolean> = g_2.a.a(),
    val isRequestingPIN:g_2<Boolean> = g_2.a.a()
)
