/*
 * Extension helpers that classify Cast MediaInfo by its customData "type" and isTrailer values and
 * by its stream type, and that read the description and image URLs from its metadata. The
 * classifiers feed toSend2TVPlayerContentMode. toSend2TVPlayerContent gathers a
 * RemoteMediaClient's current media into a Send2TVPlayerContent and logs it before returning.
 * Missing metadata, images or client give None or fallback enum values.
 */
package com.melvero.mca.go.send2tv.utils

import android.net.Uri
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.toOption
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.ItemType
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent

/**
 * toLong throws NumberFormatException when the Cast content id is not a decimal number.
 */
fun MediaInfo.contentId(): Long = this.contentId.toLong()

fun MediaInfo?.getDescription(): Option<String> = this
    ?.metadata
    ?.getString(MediaMetadata.KEY_SUBTITLE)
    .toOption()

fun MediaInfo?.getImageUrl(position: Int): Option<Uri> {
    this?.metadata?.images?.let {
        // The index must be below the image count, so position 1 with only one image gives None.
        return if (it.size > position)
            Option.fromNullable(it[position].url)
        else
            Option.empty()
    }
    return Option.empty()
}

fun MediaInfo.getItemType(): ItemType =
    this.metadata?.let { ItemType.fromInt(it.getInt("movieType")) } ?: ItemType.NONE

fun MediaInfo.getMediaType(): MediaType =
    when {
        // The trailer flag is checked first, so a buffered stream marked isTrailer is classed as
        // TRAILER, not MOVIE.
        this.customData?.optBoolean("isTrailer") ?: false -> MediaType.TRAILER
        streamType == MediaInfo.STREAM_TYPE_BUFFERED -> MediaType.MOVIE
        else -> MediaType.UNKNOWN
    }

private fun MediaInfo.getType(): String? =
    customData?.let { JsonUtils.getString(it, "type") }

fun MediaInfo.isAtv() = this.getType() == "atv"
fun MediaInfo.isLive() = this.getType() == "live"
fun MediaInfo.isMovie() = this.getMediaType() == MediaType.MOVIE
fun MediaInfo.isTrailer() = this.getMediaType() == MediaType.TRAILER
fun MediaInfo.isUnknown() = this.getType() == JsonUtils.DEFAULT_STR

/**
 * Any movie or trailer counts as VOD even when its type key is absent or holds another value.
 */
fun MediaInfo.isVod() =
    this.getType() == "vod" || this.isMovie() || this.isTrailer()

fun MediaInfo.isNotAtv() = !this.isAtv()
fun MediaInfo.isNotLive() = !this.isLive()
fun MediaInfo.isNotVod() = !this.isVod()

/**
 * A null client maps to None; otherwise the non-null overload below builds the content.
 */
fun RemoteMediaClient?.toSend2TVPlayerContent(positionMs: Long): Option<Send2TVPlayerContent> =
    when(val option = this.toOption()){
        is None -> None
        is Some -> Some(option.t.toSend2TVPlayerContent(positionMs))
    }

fun MediaInfo.toSend2TVPlayerContentMode(): Send2TVPlayerContent.ContentMode =
    when {
        // Live and atv are tested before VOD, so a live item flagged as a trailer still maps to
        // LIVE.
        isLive() -> Send2TVPlayerContent.ContentMode.LIVE
        isAtv() -> Send2TVPlayerContent.ContentMode.ATV
        isTrailer() || isMovie() || isVod() -> Send2TVPlayerContent.ContentMode.VOD
        isUnknown() -> Send2TVPlayerContent.ContentMode.NONE
        else -> Send2TVPlayerContent.ContentMode.NONE
    }

fun RemoteMediaClient.toSend2TVPlayerContent(positionMs: Long): Send2TVPlayerContent {
    var title: String? = mediaInfo
        ?.metadata
        ?.getString(MediaMetadata.KEY_TITLE)
    // For atv and live items, a non-empty title in the current queue item's customData replaces
    // the metadata title; an empty or missing title keeps it.
    if (mediaInfo?.isAtv() == true || mediaInfo?.isLive() == true) {
        val queueItem: MediaQueueItem? = currentItem  // Item in the queue
        queueItem?.customData?.let { items ->
            title = items
                .optString("title")
                .let { if (it.isNullOrEmpty()) null else it }
                ?: title
        }
    }
    // Arguments are positional. Values not read from the media are empty lists, Option.empty or
    // constants such as CHROMECAST, and the images at index 0 and 1 fill consecutive slots.
    val content = Send2TVPlayerContent(
        title.toOption(),
        mediaInfo?.contentId.toOption(),
        emptyList(),
        Option.empty(),
        emptyList(),
        Option.empty(),
        positionMs.toOption(),
        mediaInfo?.getMediaType() ?: MediaType.UNKNOWN,
        mediaInfo?.getItemType() ?: ItemType.NONE,
        Option.empty(),
        Option.empty(),
        "306".toOption(),
        RemoteType.CHROMECAST.toOption(),
        Option.empty(),
        Option.empty(),
        mediaInfo?.toSend2TVPlayerContentMode().toOption(),
        mediaInfo.getImageUrl(0),
        mediaInfo.getImageUrl(1),
        mediaInfo.getDescription()
    )

    Send2TVLog.d(content.toString())
    return content
}
