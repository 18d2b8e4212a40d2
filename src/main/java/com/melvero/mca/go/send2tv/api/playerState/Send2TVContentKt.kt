/*
 * Converts the Send2TVContent reported for a TV player into the Send2TVPlayerContent model, with
 * Option-aware helpers that pass None through unchanged. toSend2TVPlayerContent copies most fields
 * directly and derives the rest: the media type from isTrailer, the item type from the content id,
 * the remote type from the device type, the subtitle through toSubtitle and the mode through the
 * enum mapping. Subtitle conversion resolves configuration from Koin, so Koin must be started
 * before any conversion runs.
 */
package com.melvero.mca.go.send2tv.api.playerState

import app.debug.KoinProvider.getKoin
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.itemTypeFromPid

/**
 * Only the exact device type "306" yields CHROMECAST; any other present string yields STB, and
 * None stays None.
 */
fun getRemoteTypeByDevicetype(deviceType: Option<String>): Option<RemoteType> = when (deviceType) {
    is None -> deviceType
    is Some -> when (deviceType.t) {
        "306" -> RemoteType.CHROMECAST
        else -> RemoteType.STB
    }.let { Some(it) }
}

fun Send2TVContent.ContentMode.isApp() = this == Send2TVContent.ContentMode.APP
fun Send2TVContent.ContentMode.isAtv() = this == Send2TVContent.ContentMode.ATV
fun Send2TVContent.ContentMode.isLive() = this == Send2TVContent.ContentMode.LIVE
fun Send2TVContent.ContentMode.isNone() = this == Send2TVContent.ContentMode.NONE
fun Send2TVContent.ContentMode.isRec() = this == Send2TVContent.ContentMode.REC
fun Send2TVContent.ContentMode.isVod() = this == Send2TVContent.ContentMode.VOD
/**
 * A None mode is read as NONE, so None.isNone() is true and every other check on None is false.
 */
fun Option<Send2TVContent.ContentMode>.isApp() = getOrElse { Send2TVContent.ContentMode.NONE }.isApp()
fun Option<Send2TVContent.ContentMode>.isAtv() = getOrElse { Send2TVContent.ContentMode.NONE }.isAtv()
fun Option<Send2TVContent.ContentMode>.isLive() = getOrElse { Send2TVContent.ContentMode.NONE }.isLive()
fun Option<Send2TVContent.ContentMode>.isNone() = getOrElse { Send2TVContent.ContentMode.NONE }.isNone()
fun Option<Send2TVContent.ContentMode>.isRec() = getOrElse { Send2TVContent.ContentMode.NONE }.isRec()
fun Option<Send2TVContent.ContentMode>.isVod() = getOrElse { Send2TVContent.ContentMode.NONE }.isVod()

/**
 * Any mode without its own branch, NONE included, maps to the player-side NONE.
 */
fun Send2TVContent.ContentMode.toSend2TVPlayerContentMode() = when (this) {
    Send2TVContent.ContentMode.APP -> Send2TVPlayerContent.ContentMode.APP
    Send2TVContent.ContentMode.ATV -> Send2TVPlayerContent.ContentMode.ATV
    Send2TVContent.ContentMode.LIVE -> Send2TVPlayerContent.ContentMode.LIVE
    Send2TVContent.ContentMode.REC -> Send2TVPlayerContent.ContentMode.REC
    Send2TVContent.ContentMode.VOD -> Send2TVPlayerContent.ContentMode.VOD
    else -> Send2TVPlayerContent.ContentMode.NONE
}

fun Option<Send2TVContent.ContentMode>.toSend2TVPlayerContentMode(): Option<Send2TVPlayerContent.ContentMode> = when (this) {
    is None -> this
    is Some -> Some(t.toSend2TVPlayerContentMode())
}

fun Send2TVContent.toSend2TVPlayerContent(): Send2TVPlayerContent {
    return Send2TVPlayerContent(
        this.title,
        this.content,
        this.audioList,
        this.currentAudio,
        this.subtitleList,
        this.currentSubtitle.toSubtitle(),
        this.currentPosition,
        if (this.isTrailer) {
            // Only TRAILER or MOVIE is produced here; no other media type is derived from the
            // content.
            MediaType.TRAILER
        } else {
            MediaType.MOVIE
        },
        itemTypeFromPid(this.content.orNull()),
        this.duration,
        this.quality,
        this.deviceType,
        getRemoteTypeByDevicetype(
            deviceType = this.deviceType,
        ),
        this.eventEndTime,
        this.eventStartTime,
        this.contentMode.toSend2TVPlayerContentMode(),
    )
}

// An empty subtitle is replaced by the configured "subtitles off" value
private fun Option<String>.toSubtitle(): Option<String> = when (this) {
    is None -> this
    is Some -> Some(
        when (t.isEmpty()) {
            // The config factory is fetched from Koin and invoked on each empty subtitle, so the
            // subtitlesOff value current at that moment is used.
            true -> getKoin().get<() -> Send2TVConfig>().invoke().subtitlesOff
            false -> t
        }
    )
}

/**
 * Absent content stays None rather than becoming a default player content.
 */
fun Option<Send2TVContent>.toSend2TVPlayerContent(): Option<Send2TVPlayerContent> = when (this) {
    is None -> this
    is Some -> Some(t.toSend2TVPlayerContent())
}
