@file:JvmName("BFFItemKt")
@file:JvmMultifileClass

package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.bff.type.BFFEmission
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.util.QueryStrings

/**
 * Any item that the BFF returns (a movie, a series and its seasons and episodes, a channel and its schedules, a
 * schedule, a recording, a link...): what it is, its images, the buttons and bars to show, the user's rights and
 * playback state on it, and for a recording its state. Unknown JSON fields are skipped; absent ones keep their
 * defaults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFItem(
    val pid: String = "",
    val title: String = "",
    val tagline: String? = null,
    val description: String = "",
    val shortDescription: String? = null,
    val duration: Int = 0,
    val year: Int = 0,
    val isDtp: Boolean = false,
    val commercializationType: Int = CommercializationType.UNKNOWN.value(),
    val payment: Int = PaymentType.UNKNOWN.value(),
    val availableFrom: Long? = null,
    val availableUntil: Long? = null,
    val releaseDate: Long? = null,
    val distributor: String? = null,
    val producer: BFFProducer? = null,
    val ageRating: BFFAgeRating? = null,
    val ageRatingPid: String? = null,
    val isAgeReviewed: Boolean = false,
    val descriptors: List<String> = listOf(),
    val genres: List<String> = listOf(),
    val pricings: List<BFFPricing>? = null,
    val subscriptions: List<BFFSubscription>? = null,
    val tags: BFFTags? = null,
    val image: BFFImage? = null,
    val images: List<BFFImage>? = null,
    val logo: BFFLogo? = null,
    val url: String? = null,
    val content: BFFItem? = null,
    val rights: BFFRight? = null,
    val playback: BFFPlayback? = null,
    val buttons: BFFButtons = BFFButtons(),
    val bars: BFFBars = BFFBars(),
    val triangles: BFFTriangles = BFFTriangles(),
    val errors: List<BFFError> = listOf(),
    val related: MutableList<BFFRelated> = mutableListOf(),
    val seasons: List<BFFSeason>? = null,
    val seasonsCount: Int = 0,
    val relevantSeason: BFFRelevantSeason? = null,
    val relevantEpisode: BFFItem? = null,
    val contents: List<BFFItem> = listOf(),
    val seriesId: Long = 0,
    val seriesPid: String? = null,
    val seriesName: String = "",
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val liveChannel: BFFLiveChannel? = null,
    val channelNumber: Long? = null,
    val epgLiveChannelReferenceId: Long? = null,
    val liveProgramPid: String? = null,
    val emissionDate: BFFEmission? = null,
    val externalTypeId: Int = 0,
    val resultReason: Int = 0,
    val isHomeBlocked: Boolean = false,
    val isFuture: Boolean = false,
    val isFFRWBlockedInCDVR: Boolean = false,
    val recording: BFFRecording? = null,
    val recordingState: Int = 0,
    val recordingDuration: Int = 0,
    val recordingDeleteTime: Long = 0,
    val recordingSeriesPid: String? = null,
    val isConflicted: Boolean = false,
    val isProtected: Boolean = false,
    val isEntireSeries: Boolean = false,
    val programId: Long = 0,
    val programName: String? = null
) : Item {

    /** Derived from pid on every read; setting it does nothing. */
    override var id: Long
        get() = QueryStrings.parseLong(pid)
        set(value) {}

    /** An item is sold under its own id. */
    val commercialId: Long
        get() = id

    val seriesTitle: String
        get() = seriesName

    val serieName: String
        get() = seriesName
}

/** The commercial marks shown on an item: included in a subscription, or sold alone (TVOD). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFTriangles(
    val isSubscribable: Boolean = false,
    val isTvod: Boolean = false
)

/** The recording that an item has: its pid, whether it records the entire series, and the series recording's pid. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRecording(
    val pid: String = "",
    val isEntireSeries: Boolean = false,
    val recordingSeriesPid: String? = null,
    val state: Int = 0,
    val isProtected: Boolean = false
)

/** The schedule of this recording, identified by its pid, in its state; the program data come from the item. */
fun BFFRecording.toPVRRecordingSchedule() = PVRRecordingSchedule(
    idString = pid,
    pvrStateType = PVRRecordingStateType.fromInt(state),
    isEntireSeries = isEntireSeries,
    isProtected = isProtected,
    recordingSeriesPid = recordingSeriesPid
)
