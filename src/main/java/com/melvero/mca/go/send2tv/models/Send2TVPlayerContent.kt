package com.melvero.mca.go.send2tv.models

import android.net.Uri
import arrow.core.Option
import com.melvero.mca.go.send2tv.api.discover.RemoteType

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
    enum class ContentMode {
        LIVE,
        VOD,
        REC,
        APP,
        ATV,
        NONE
    }
}
