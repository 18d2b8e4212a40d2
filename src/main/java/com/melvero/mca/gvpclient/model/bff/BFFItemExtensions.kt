/*
 * Maps a BFFItem from the BFF client into app domain values. It classifies the item by its pid's
 * prefix or type, picks expiration dates and recording identifiers, and builds LiveChannel,
 * LiveSchedule and PVRRecordingSchedule objects. The conversions chain: toPVRRecordingSchedule
 * calls toLiveSchedule first, so it can only give a result for items whose pid starts with LSC.
 * Missing values mostly fall back to 0, 0L or an empty string rather than null.
 */
@file:JvmName("BFFItemKt")
@file:JvmMultifileClass

package com.melvero.mca.gvpclient.model.bff

import app.util.listToBracketString
import app.util.parsePid
import com.melvero.mca.gvpclient.model.toLiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.ResultReasonType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.model.type.productTypeFromPid
import com.melvero.mca.gvpclient.model.type.toCatalogItemType

/**
 * set of extension functions to map BFFItem to domain entities
 */

fun BFFItem.catalogItemType(): CatalogItemType {
    return CatalogItemType.fromPid(pid)
}

fun BFFItem.getDescriptorsAsString(): String {
    return listToBracketString(descriptors)
}

fun BFFItem.getExpirationDate(): Long {
    // The catalog window takes precedence over the purchase window. When neither bar is visible,
    // or the chosen value is null, the result is 0L.
    return if (bars.isCatalogExpirationVisible) {
        availableUntil?.toLong() ?: 0L
    } else if (bars.isPurchaseExpirationVisible) {
        rights?.endDate ?: 0L
    } else
        0L
}

fun BFFItem?.getRecordingPid(): String {
    return this?.recording?.pid ?: ""
}

fun BFFItem?.getRecordingSeriesPid(): String {

    // Only an entire-series recording has a series pid; anything else, including a null item or a
    // null recording, yields an empty string.
    return if(this?.recording?.isEntireSeries == true) {

        val pid = this.recording !!.recordingSeriesPid

        // A non-empty stored pid is returned as is; on the fallback path, an item without a live
        // channel yields an empty string.
        if(! pid.isNullOrEmpty()) {
            pid
        }
        else {
            // build the series pid from the series id and the channel's id
            this.liveChannel?.let { "RSR${this.seriesId}_LCH${it.pid.parsePid()}" } ?: ""
        }
    }

    else {
        ""
    }
}

fun BFFItem.isDownloadable(): Boolean {
    val dtp: Boolean = isDtp
    // The item is downloadable only if isDtp is set and at least one playback media passes
    // isValidForDtp; a null playback or medias list gives false.
    return if(dtp) playback?.medias?.any { it.isValidForDtp() } == true
    else false
}

fun BFFItem.isEntireSeries(): Boolean {
    // For REC, RSE and RSR pids the item's own flag decides. Other types need an entire-series
    // recording or a positive seriesId, so seriesId 0 with no recording gives false.
    return when (itemTypeFromPid(pid)) {
        ItemType.REC,
        ItemType.RSE,
        ItemType.RSR -> isEntireSeries
        else         -> recording?.isEntireSeries == true || seriesId > 0
    }
}

fun BFFItem.movieType(): MovieType {
    return MovieType.fromPid(pid)
}

fun BFFItem.isMovieType(): Boolean {
    return MovieType.fromPid(pid) == MovieType.MOVIE
}

fun BFFItem.isLive(): Boolean {
    return pid.startsWith("LSC")
}

fun BFFItem.isLiveSeriesType(): Boolean {
    return pid.startsWith("LSR")
}

fun BFFItem?.log(): String {
    return if(this == null) "[BFFItem is NULL]" else "[BFFItem ID: $id NAME: $title]"
}

fun BFFItem.paymentType(): PaymentType {
    return PaymentType.fromInt(payment)
}

fun BFFItem.productType(): ProductType {
    return productTypeFromPid(pid)
}

fun BFFItem.toLiveChannel(): LiveChannel? {
    // An embedded liveChannel is preferred. Otherwise only an item whose own pid has type LCH is
    // converted field by field, and anything else gives null.
    return if (liveChannel != null) {
        liveChannel.toLiveChannel()
    } else if (itemTypeFromPid(pid) == ItemType.LCH) {
        // Unlike the BFFLiveChannel conversion, this path also carries a status derived from
        // resultReason and the home-blocked flag.
        LiveChannel(pid = pid,
                    _id  = pid.parsePid(),
                    name = title,
                    channelNumber = channelNumber ?: 0L,
                    epgId = epgLiveChannelReferenceId ?: 0L,
                    logoImageURL = image?.url,
                    status = ResultReasonType.fromInt(resultReason).toLiveChannelStatus(),
                    _isHomeBlocked = isHomeBlocked)
    }
    else {
        null
    }
}

fun BFFItem.toLiveSchedule(): LiveSchedule? {
    // Only pids starting with LSC produce a schedule. A missing series pid becomes an empty string
    // and a missing relevant season becomes 0.
    return if(pid.startsWith("LSC"))
        LiveSchedule().apply {
            id = pid.parsePid()
            seriesPid = this@toLiveSchedule.seriesPid ?: ""
            epgProgramId = liveProgramPid.parsePid()
            epgSeriesId = seriesId
            epgSeasonNumber = relevantSeason?.seasonNumber ?: 0
            name = title
        } else
            null
}

fun BFFItem.toPVRRecordingSchedule(liveChannel: LiveChannel? = null): PVRRecordingSchedule? {
    val schedule = toLiveSchedule()

    // Both a live channel argument and a schedule are required, so with the default null argument
    // the result is always null; it is also null when recording is absent.
    return if (liveChannel == null || schedule == null)
        null
    else
        recording?.toPVRRecordingSchedule()?.apply {
            programId = schedule.epgProgramId
            seriesId = schedule.epgSeriesId
            channelId = liveChannel.id
            seasonNumber = schedule.epgSeasonNumber
            programName = this@toPVRRecordingSchedule.title
        }
}

fun BFFItem.toRecordingUrl(): String {
    // Only the first media's url is used; missing playback, medias or url give an empty string.
    return playback?.medias?.firstOrNull()?.url.orEmpty()
}
