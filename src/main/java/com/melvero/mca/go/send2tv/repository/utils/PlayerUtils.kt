/*
 * Turns a repository-side playable content into the Send2TV content model wrapped in an Option,
 * mapping its optional string content mode onto the enum.
 */
package com.melvero.mca.go.send2tv.repository.utils

import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import com.melvero.mca.go.send2tv.api.playerState.Send2TVContent
import com.melvero.mca.go.send2tv.repository.playerState.PlayableContent

/**
 * Matches the exact, case-sensitive constant name. Unlike valueOf, an unknown or differently cased
 * string does not throw and falls back to NONE.
 */
private fun String.toContentMode() = Send2TVContent.ContentMode.values()
    .find { it.name == this } ?: Send2TVContent.ContentMode.NONE

/**
 * Fields are passed positionally, so their order must follow the Send2TVContent constructor. A
 * None mode stays None, and Some of a string becomes Some of the matching enum or NONE.
 */
fun PlayableContent.toSend2TVContent() = Send2TVContent(
    title,
    content,
    audioList,
    activeAudio,
    currentPosition,
    subtitleList,
    activeSubtitle,
    isTrailer,
    duration,
    quality,
    deviceType,
    eventEndTime,
    eventStartTime,
    when (val mode = contentMode) {
        is None -> mode
        is Some -> Some(mode.t.toContentMode())
    }
).toOption()
