/*
 * Converts the app's playback models (playable items, player sessions, users, media, videos,
 * subtitles, live channels and schedules) into Send2TV metadata objects, and maps item and media
 * type enums in both directions between the Send2TV and gvpclient models. getLiveMetaData and
 * getVodMetadaData are the entry points: each keeps only sources flagged isValidForChromeCast,
 * sorts them by quality and turns each one into MediaMetadata through the extensions below. Stream
 * URLs go through a MediaUrlResolver fetched from Koin on every conversion, so Koin must be
 * started before these builders run. No state is kept between calls.
 */
package com.melvero.mca.go.send2tv

import app.SessionFacade
import app.extensions.listToCompactString
import app.playback.MediaUrlResolver
import app.playback.getGenresString
import app.playback.getMediaList
import app.player.state.PlayerSession
import app.playback3.PlaybackSettings
import app.streaming.getMediaUrl
import app.streaming.getVideoUrl
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.metadata.LiveChannelMetadata
import com.melvero.mca.go.send2tv.models.metadata.LiveMetadaData
import com.melvero.mca.go.send2tv.models.metadata.LiveScheduleMetadata
import com.melvero.mca.go.send2tv.models.metadata.MediaMetadata
import com.melvero.mca.go.send2tv.models.metadata.SubtitleMetaData
import com.melvero.mca.go.send2tv.models.metadata.UserMetaData
import com.melvero.mca.go.send2tv.models.metadata.VodMetaData
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.ItemType
import org.koin.java.KoinJavaComponent

/**
 * Builds the live payload from two sources: the media list, programName and frameUrl come from the
 * player session (activeVideos and its liveSchedule), while liveScheduleMetadata comes from the
 * item's own liveSchedule. A session showing a different programme from the item therefore sends
 * mismatched schedule fields. userMetadata is null when no user is given, and every video URL then
 * becomes an empty string.
 */
fun getLiveMetaData(
    playableItem: PlayableItem,
    playerSession: PlayerSession,
    user: User?,
    positionInSeconds: Long?,
    isNorvaRenRequested: Boolean,
    deviceType: String
): LiveMetadaData {
    // positionSeconds here is a position in seconds supplied by the caller, while the VOD payload sends
    // playbackTracks.startTimeMs in milliseconds. channelName comes from the player session, but
    // liveChannelMetadata comes from the item's line-up entry, so the two can disagree.
    return LiveMetadaData(
        contentPid = playableItem.pid,
        title = playableItem.title,
        channelName = playerSession.liveChannel?.channelTitle,
        programName = playerSession.liveSchedule?.name,
        frameUrl = playerSession.liveSchedule?.videoFrameImageUrl,
        itemType = playableItem.itemType.toSend2TVItemType().value,
        userMetadata = (user?.let { user.toUserMetaData() }),
        positionSeconds = positionInSeconds,
        isNorvaRenRequested = isNorvaRenRequested,
        mediasMetaData = playerSession.activeVideos
            .filter { it.isValidForChromeCast }
            .sortedBy { it.qualityType }
            .toSend2TVMediaVideo(user).toMutableList(),
        liveChannelMetadata = playableItem.lineUpItem?.liveChannel?.toLiveChannelMetaData(deviceType),
        liveScheduleMetadata = playableItem.liveSchedule?.toLiveScheduleMetaData(),
        ageRating = playableItem.ageRating?.name
    )
}

/**
 * contentPid carries the item's pid and id its own id. subtitle (the series title) is an empty string for
 * non-series items instead of null.
 */
fun getVodMetadaData(playableItem: PlayableItem, playerSession: PlayerSession, user: User?): VodMetaData {
    // Inside this let, `it` and `playableItem` are the same object, except in the media filter
    // lambda, where `it` is each Media and the sort uses Media.quality rather than a video
    // qualityType.
    return playableItem.let {
        VodMetaData(
            id = it.id,
            contentPid = it.pid,
            genres = it.getGenresString(),
            coverUrl = it.coverImageUrl,
            transparentCatchupProvider = playableItem.transparentProviderType.value(),
            itemType = playableItem.itemType.toSend2TVItemType().value,
            title = playableItem.title,
            subtitle = if (playableItem.isSeries) playableItem.seriesTitle else "",
            imageUrl = it.priorityImageUrl,
            logoUrl = it.logoImageUrl,
            subtitles = it.subtitles.toSubtitleMetadata(),
            mediaType = playableItem.mediaType.toSend2tvMediaType(),
            userMetadata = user?.toUserMetaData(),
            mediasMetadata = playableItem.getMediaList().filter { it.isValidForChromeCast }.sortedBy { it.quality }.toMediaMetadata(user),
            duration = it.duration,
            commercializationType = it.commercializationType.value,
            ageRating = it.ageRating?.name
        )
    }
}

/**
 * Maps each Send2TV item type to the gvpclient constant with the same name. The when has no else,
 * so adding a Send2TV constant stops compilation until it is mapped here.
 */
fun com.melvero.mca.go.send2tv.models.ItemType.toGVPItemType(): ItemType {
    return when (this) {
        com.melvero.mca.go.send2tv.models.ItemType.NONE -> ItemType.NONE
        com.melvero.mca.go.send2tv.models.ItemType.MOV -> ItemType.MOV
        com.melvero.mca.go.send2tv.models.ItemType.SER -> ItemType.SER
        com.melvero.mca.go.send2tv.models.ItemType.SEA -> ItemType.SEA
        com.melvero.mca.go.send2tv.models.ItemType.EPI -> ItemType.EPI
        com.melvero.mca.go.send2tv.models.ItemType.LCH -> ItemType.LCH
        com.melvero.mca.go.send2tv.models.ItemType.REC -> ItemType.REC
    }
}

/**
 * Maps each Send2TV media type to the gvpclient constant with the same name. With no else branch,
 * every new constant must be added here.
 */
fun MediaType.toGVPMediaType(): com.melvero.mca.gvpclient.model.type.MediaType {
    return when (this) {
        com.melvero.mca.go.send2tv.models.MediaType.UNKNOWN -> com.melvero.mca.gvpclient.model.type.MediaType.UNKNOWN
        com.melvero.mca.go.send2tv.models.MediaType.MOVIE -> com.melvero.mca.gvpclient.model.type.MediaType.MOVIE
        com.melvero.mca.go.send2tv.models.MediaType.TRAILER -> com.melvero.mca.gvpclient.model.type.MediaType.TRAILER
        com.melvero.mca.go.send2tv.models.MediaType.TEASER -> com.melvero.mca.gvpclient.model.type.MediaType.TEASER
        com.melvero.mca.go.send2tv.models.MediaType.INTERVIEW -> com.melvero.mca.gvpclient.model.type.MediaType.INTERVIEW
        com.melvero.mca.go.send2tv.models.MediaType.MAKINGOF -> com.melvero.mca.gvpclient.model.type.MediaType.MAKINGOF
        com.melvero.mca.go.send2tv.models.MediaType.DOWNLOAD2PLAY -> com.melvero.mca.gvpclient.model.type.MediaType.DOWNLOAD2PLAY
    }
}

/**
 * The receiver may be null: a null channel yields metadata whose nullable fields are all null. The
 * `== true` checks turn a null channel or null flag into false, so hasStartOver and isLatencyKey
 * are never null.
 */
fun LiveChannel?.toLiveChannelMetaData(deviceType: String) = LiveChannelMetadata(
    id = this?.id,
    title = this?.channelTitle,
    hasStartOver = this?.isStartOverEnabled(deviceType) == true,
    logoUrl = this?.logoImageURL,
    callLetter = this?.callLetter,
    cdnBuffer = this?.cdnBuffer,
    isLatencyKey = this?.isLatencyKey == true
)

/**
 * A null schedule gives null in every field built with `?.`. ageRating and ageTitle come from two
 * separate SessionFacade.getAgeRating lookups of the same rating, and each is null when the lookup
 * returns null.
 */
fun LiveSchedule?.toLiveScheduleMetaData() = LiveScheduleMetadata(
    pid = this?.id,
    title = this?.name,
    start = this?.startTime,
    end = this?.endTime,
    blackoutAreas = this?.blackoutAreas,
    blackoutTargets = this?.blackoutTargets,
    forbiddenTechnology = this?.forbiddenTechnology?.value,
    ageRating = SessionFacade.getAgeRating(this?.ageRating)?.age,
    ageTitle = SessionFacade.getAgeRating(this?.ageRating)?.title,
    videoFrameUrl = this?.videoFrameImageUrl
)

/* Send2TV Parsers*/
fun List<Media>.toMediaMetadata(user: User?) = map { it.toMediaMetadata(user) }.toList()

/**
 * Unlike the other direction, this mapping has an else branch, so any gvpclient type without a
 * Send2TV counterpart is sent as NONE. A round trip through toGVPItemType then returns
 * ItemType.NONE, not the original type.
 */
fun com.melvero.mca.gvpclient.model.type.ItemType.toSend2TVItemType(): com.melvero.mca.go.send2tv.models.ItemType =
    when (this) {
        ItemType.NONE -> com.melvero.mca.go.send2tv.models.ItemType.NONE
        ItemType.MOV -> com.melvero.mca.go.send2tv.models.ItemType.MOV
        ItemType.SER -> com.melvero.mca.go.send2tv.models.ItemType.SER
        ItemType.SEA -> com.melvero.mca.go.send2tv.models.ItemType.SEA
        ItemType.EPI -> com.melvero.mca.go.send2tv.models.ItemType.EPI
        ItemType.LCH -> com.melvero.mca.go.send2tv.models.ItemType.LCH
        ItemType.REC -> com.melvero.mca.go.send2tv.models.ItemType.REC
        else -> com.melvero.mca.go.send2tv.models.ItemType.NONE
    }

/**
 * Keeps the order of the list, so the quality sort done by the caller carries into the payload.
 * The same user resolves every video URL.
 */
fun List<Video>.toSend2TVMediaVideo(user: User?) = map { it.toMediaMetadata(user) }.toList()

/**
 * Has no fallback branch, so every gvpclient media type must have a Send2TV constant.
 */
fun com.melvero.mca.gvpclient.model.type.MediaType.toSend2tvMediaType() = when (this) {
    com.melvero.mca.gvpclient.model.type.MediaType.UNKNOWN -> MediaType.UNKNOWN
    com.melvero.mca.gvpclient.model.type.MediaType.MOVIE -> MediaType.MOVIE
    com.melvero.mca.gvpclient.model.type.MediaType.TRAILER -> MediaType.TRAILER
    com.melvero.mca.gvpclient.model.type.MediaType.TEASER -> MediaType.TEASER
    com.melvero.mca.gvpclient.model.type.MediaType.INTERVIEW -> MediaType.INTERVIEW
    com.melvero.mca.gvpclient.model.type.MediaType.MAKINGOF -> MediaType.MAKINGOF
    com.melvero.mca.gvpclient.model.type.MediaType.DOWNLOAD2PLAY -> MediaType.DOWNLOAD2PLAY
}

/**
 * Converts each subtitle and keeps the order of the list.
 */
fun List<Subtitle>.toSubtitleMetadata() = map { it.toSubtitleMetadata() }.toList()

/**
 * blackoutArea becomes -1 when videoServiceInfo or its blackoutArea is null. userGroups stays null
 * when the user has none; otherwise the list is packed into one string by listToCompactString.
 */
fun User.toUserMetaData() = UserMetaData(
    blackoutTarget = blackoutTarget,
    blackoutArea = videoServiceInfo?.blackoutArea ?: -1,
    playbackId = playbackId,
    minimumAgeRating = minimumAgeRating,
    userGroups = userGroups?.listToCompactString(),
    userId = id
)

/**
 * quality is copied as is, while the Video variant sends qualityType.value. When licenseServerUrl
 * is null, the DRM field falls back to PlaybackSettings.getDrmSystem().
 */
fun Media.toMediaMetadata(user: User?) = MediaMetadata(
    mediaId = id,
    quality = quality,
    playType = streamingType.value(),
    url = getMediaUrl().let {
        // The resolver runs only when both a media URL and a user exist. Otherwise url is "", not
        // null.
        if (it != null && user != null) KoinJavaComponent.get<MediaUrlResolver>(
            MediaUrlResolver::class.java
        ).resolve(it, user) else ""
    },
    drmLicenseServerUrl = licenseServerUrl ?: PlaybackSettings.getDrmSystem(),
    customData = token
)

/**
 * language is sent as its ISO code and is null when the subtitle has no language.
 */
fun Subtitle.toSubtitleMetadata() = SubtitleMetaData(
    id = id,
    url = url,
    language = language?.isoCode
)

/**
 * Unlike the Media variant, a null licenseServerUrl stays null here because there is no
 * PlaybackSettings fallback.
 */
fun Video.toMediaMetadata(user: User?) = MediaMetadata(
    mediaId = id,
    quality = qualityType.value,
    playType = streamingType.value(),
    url = getVideoUrl().let {
        // Same rule as for Media: without a video URL or a user, the URL is an empty string.
        if (it != null && user != null) KoinJavaComponent.get<MediaUrlResolver>(
            MediaUrlResolver::class.java
        ).resolve(it, user) else ""
    },
    drmLicenseServerUrl = licenseServerUrl,
    customData = token
)
