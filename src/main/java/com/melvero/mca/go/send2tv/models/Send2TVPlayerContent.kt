/*
 * Models player content as a data class of optional fields and converts it for other layers.
 * Extension properties answer media-type and content-mode questions; the mode checks go through
 * Option extensions that read an empty mode as NONE. Mapping functions turn the content mode into
 * the Send2TVContent enum, either keeping absence as None or collapsing it to NONE. They also
 * build a MiniplayerContent from the title, a device name and a mode type.
 */
package com.melvero.mca.go.send2tv.models

import android.net.Uri
import arrow.core.Option
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.playerState.Send2TVContent
import arrow.core.getOrElse
import arrow.core.None
import arrow.core.Some

/**
 * Fields without a default must always be passed; missing values are carried as Option.empty()
 * rather than null, and the audio and subtitle lists default to empty.
 */
data class Send2TVPlayerContent(
    val title: Option<String>,
    val content: Option<String>,
    val audioList: List<String> = listOf(),
    val currentAudio: Option<String>,
    val subtitleList: List<String> = listOf(),
    val currentSubtitle: Option<String>,
    val currentPosition: Option<Long> = Option.empty(),
    val mediaType: MediaType = MediaType.MOVIE,
    val itemType: ItemType = ItemType.NONE,
    val duration: Option<Long>,
    val quality: Option<String>,
    val deviceType: Option<String>,
    val remoteType: Option<RemoteType>,
    val eventEndTime: Option<Long>,
    val eventStartTime: Option<Long>,
    val contentMode: Option<ContentMode>,
    val smallImage: Option<Uri> = Option.empty(),
    val largeImage: Option<Uri> = Option.empty(),
    val description: Option<String> = Option.empty(),
) {
    /**
     * Each mode maps one-to-one onto Send2TVContent.ContentMode below. Only LIVE and VOD get their
     * own miniplayer type.
     */
    enum class ContentMode {
        LIVE,
        VOD,
        REC,
        APP,
        ATV,
        NONE
    }
}

/**
 * An empty position yields 0; otherwise integer division by 1000 truncates, so 2500 gives 2, 999
 * gives 0 and -1500 gives -1.
 */
val Send2TVPlayerContent.currentPositionInSeconds get() = currentPosition.getOrElse { 0L }.let { if (it != 0L) it / 1000 else 0L }
/**
 * Delegates to the Option extension, so an empty contentMode gives false here.
 */
val Send2TVPlayerContent.isVoD get() = contentMode.isVod

/**
 * mediaType defaults to MOVIE, so isMovie is true when no media type was passed.
 */
val Send2TVPlayerContent.isTrailer get() = mediaType == MediaType.TRAILER
val Send2TVPlayerContent.isMovie get() = mediaType == MediaType.MOVIE
val Send2TVPlayerContent.isUnknown get() = mediaType == MediaType.UNKNOWN

/**
 * True both for an empty contentMode and for Some(NONE).
 */
val Send2TVPlayerContent.isNone get() = contentMode.isNone
val Send2TVPlayerContent.isAtv get() = contentMode.isAtv
val Send2TVPlayerContent.isLive get() = contentMode.isLive

/**
 * An empty Option is replaced by NONE before the enum check, so these properties are false on
 * empty and only isNone is true.
 */
val Option<Send2TVPlayerContent.ContentMode>.isApp get() = getOrElse { Send2TVPlayerContent.ContentMode.NONE }.isApp
val Option<Send2TVPlayerContent.ContentMode>.isVod get() = getOrElse { Send2TVPlayerContent.ContentMode.NONE }.isVod
val Option<Send2TVPlayerContent.ContentMode>.isLive get() = getOrElse { Send2TVPlayerContent.ContentMode.NONE }.isLive
val Option<Send2TVPlayerContent.ContentMode>.isRec get() = getOrElse { Send2TVPlayerContent.ContentMode.NONE }.isRec
val Option<Send2TVPlayerContent.ContentMode>.isNone get() = getOrElse { Send2TVPlayerContent.ContentMode.NONE }.isNone
val Option<Send2TVPlayerContent.ContentMode>.isAtv get() = getOrElse { Send2TVPlayerContent.ContentMode.NONE }.isAtv

val Send2TVPlayerContent.ContentMode.isApp get() = this == Send2TVPlayerContent.ContentMode.APP
val Send2TVPlayerContent.ContentMode.isVod get() = this == Send2TVPlayerContent.ContentMode.VOD
val Send2TVPlayerContent.ContentMode.isLive get() = this == Send2TVPlayerContent.ContentMode.LIVE
val Send2TVPlayerContent.ContentMode.isRec get() = this == Send2TVPlayerContent.ContentMode.REC
val Send2TVPlayerContent.ContentMode.isNone get() = this == Send2TVPlayerContent.ContentMode.NONE
val Send2TVPlayerContent.ContentMode.isAtv get() = this == Send2TVPlayerContent.ContentMode.ATV

/**
 * A null mode and REC, APP, ATV and NONE all fall to DEFAULT.
 */
fun Send2TVPlayerContent.ContentMode?.toMiniplayerContentMode(): MiniplayerContent.ContentType =
    when (this) {
        Send2TVPlayerContent.ContentMode.LIVE -> MiniplayerContent.ContentType.LIVE
        Send2TVPlayerContent.ContentMode.VOD -> MiniplayerContent.ContentType.VOD
        else -> MiniplayerContent.ContentType.DEFAULT
    }

/**
 * The inner when lists every mode without an else, so adding a mode fails to compile here until it
 * is mapped. An None value is returned unchanged.
 */
fun Send2TVPlayerContent.toSend2TVContentMode(): Option<Send2TVContent.ContentMode> =
    when (val mode = contentMode) {
        is None -> mode
        is Some -> Some(
            when (mode.t) {
                Send2TVPlayerContent.ContentMode.LIVE -> Send2TVContent.ContentMode.LIVE
                Send2TVPlayerContent.ContentMode.VOD -> Send2TVContent.ContentMode.VOD
                Send2TVPlayerContent.ContentMode.REC -> Send2TVContent.ContentMode.REC
                Send2TVPlayerContent.ContentMode.APP -> Send2TVContent.ContentMode.APP
                Send2TVPlayerContent.ContentMode.ATV -> Send2TVContent.ContentMode.ATV
                Send2TVPlayerContent.ContentMode.NONE -> Send2TVContent.ContentMode.NONE
            }
        )
    }

/**
 * Unlike the Option version above, a null mode becomes NONE. A mode added later also lands in the
 * else branch and becomes NONE without a compile error.
 */
fun Send2TVPlayerContent.ContentMode?.toSend2TVContentMode(): Send2TVContent.ContentMode =
    when (this) {
        Send2TVPlayerContent.ContentMode.LIVE -> Send2TVContent.ContentMode.LIVE
        Send2TVPlayerContent.ContentMode.VOD -> Send2TVContent.ContentMode.VOD
        Send2TVPlayerContent.ContentMode.REC -> Send2TVContent.ContentMode.REC
        Send2TVPlayerContent.ContentMode.APP -> Send2TVContent.ContentMode.APP
        Send2TVPlayerContent.ContentMode.ATV -> Send2TVContent.ContentMode.ATV
        else -> Send2TVContent.ContentMode.NONE
    }

/**
 * A missing title becomes an empty string. When isAdvanceTV is true, ATV replaces the content
 * mode. Otherwise an empty mode becomes null via orNull and maps to DEFAULT. deviceName has no
 * default and follows a defaulted parameter, so callers either name it or pass both arguments
 * positionally.
 */
fun Send2TVPlayerContent.toMiniplayerContent(isAdvanceTV: Boolean = false, deviceName: String) =
    MiniplayerContent(
        title = when (val currentTitle = title) {
            is None -> ""
            is Some -> currentTitle.t
        },
        deviceName = deviceName,
        mode = if (isAdvanceTV) MiniplayerContent.ContentType.ATV else contentMode.orNull().toMiniplayerContentMode()
    )
