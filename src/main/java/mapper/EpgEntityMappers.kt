/*
 * Converts live channels, schedules and streams in both directions between the app models and the
 * Room entities. List fields are stored as single strings joined with LiveChannel.SEPARATOR and
 * split back by the private toList. Enum fields are stored as their int values and rebuilt with
 * fromInt. The write mappers stamp every row with the epgVersion they are given, and the read
 * mappers take it back from the row.
 */
package mapper

import app.entity.LiveStreamEntity
import app.util.formatLchId
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.GenreType
import com.melvero.mca.gvpclient.model.type.ProgramType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamProviderType
import com.melvero.mca.gvpclient.model.type.StreamType
import entity.ChannelEntity
import entity.Program

/* Mapping between the app's live models and the rows of the EPG Room database. */

private val SUBSCRIBED_MODES = setOf(
    LiveChannelMode.SUBSCRIBED_PLAYABLE, LiveChannelMode.SUBSCRIBED_NON_PLAYABLE,
    LiveChannelMode.SUBSCRIBED_PLAYABLE_NON_ACTIVE, LiveChannelMode.SUBSCRIBED_NON_PLAYABLE_NON_ACTIVE)

/**
 * Null and empty both give an empty list rather than the one-element list that split returns for
 * an empty string. A string holding "a", SEPARATOR and "b" gives [a, b].
 */
private fun String?.toList(): List<String> =
    if (isNullOrEmpty()) emptyList() else split(LiveChannel.SEPARATOR)

/**
 * The arguments are positional, so their order must follow the ChannelEntity constructor. The
 * subscribed flag is true when mode is one of the four SUBSCRIBED_MODES. channelMaps and
 * commercialOffer are joined for toList to split back, status is stored as its int value, and the
 * literals true and 0 are written the same way for every channel.
 */
fun LiveChannel.toChannelEntity(epgVersion: Long) = ChannelEntity(
    id, epgVersion, name, _title, description, _callLetter, channelNumber, epgId, isActive, isPlayback, isRestartTV,
    isStartOver, isAdvancedCDNServices, cdnBuffer, mode in SUBSCRIBED_MODES, providerChannel, lxdChannel, isDvr,
    logoImageURL, iconImageURL, defaultLanguageOrders, isPVRManagable, isPVRPlayback, deviceTypesIsPlayback,
    deviceTypesIsStartOver, distributorId, channelMaps.joinToString(LiveChannel.SEPARATOR),
    commercialOffer.joinToString(LiveChannel.SEPARATOR), true, mode, status.value, 0, uxReference, _isHomeBlocked,
    isLatencyKey, isFFRWBlockedInLive, isFFRWBlockedInCDVR, isFFRWBlockedInLxD, channelPersonalOrder)

/**
 * Nullable entity texts become empty strings through orEmpty. pid is rebuilt from the id with
 * formatLchId, or is empty when that gives null, and status comes back through
 * LiveChannelStatus.fromInt. schedules defaults to an empty list, which is how callers that pass
 * nothing leave programs out.
 */
fun ChannelEntity.toLiveChannel(schedules: List<LiveSchedule> = emptyList()) = LiveChannel(
    epgVersion = epgVersion, _id = id, pid = formatLchId(id).orEmpty(), epgId = epgId, name = name.orEmpty(), _title = title.orEmpty(),
    _callLetter = callLetter.orEmpty(), channelNumber = channelNumber, description = description,
    providerChannel = providerChannel, lxdChannel = lxdChannel, distributorId = distributorId,
    defaultLanguageOrders = defaultLanguageOrders, mode = mode, isActive = isActive, isPlayback = isPlayback,
    isDvr = isDvr, isAdvancedCDNServices = isCdnEnabled, isStartOver = isStartOver, isRestartTV = isRestartTv,
    isPVRManagable = isPvrManageable, isPVRPlayback = isPvrPlayback, deviceTypesIsPlayback = deviceTypeIsPlayback,
    deviceTypesIsStartOver = devicetypesIsStartover, programs = schedules, logoImageURL = logoUrl,
    iconImageURL = iconUrl, channelMaps = channelMaps.toList(), commercialOffer = commercialOffer.toList(),
    cdnBuffer = cdnBuffer, uxReference = uxReference.orEmpty(), status = LiveChannelStatus.fromInt(channelStatus),
    _isHomeBlocked = isHomeBlocked, isLatencyKey = isLatencyKey, isFFRWBlockedInLive = isFfrwBlockedInLive,
    isFFRWBlockedInCDVR = isFfrwBlockedInCdvr, isFFRWBlockedInLxD = isFfrwBlockedInLxd,
    channelPersonalOrder = channelPersonalOrder)

/** The channel without its programmes. */
fun ChannelEntity.toBasicLiveChannel() = toLiveChannel()

/**
 * Each channel is mapped without schedules, so every resulting LiveChannel has an empty programs
 * list.
 */
fun List<ChannelEntity>.toLiveChannelList() = map { it.toLiveChannel() }

/**
 * Like toChannelEntity, this is positional. Program types and genres are stored as
 * separator-joined numbers, and each piece is trimmed and parsed, with a non-number mapping to
 * fromInt(0). For example, the pieces " 3" and "x" give fromInt(3) and fromInt(0).
 */
fun LiveSchedule.toProgram(epgVersion: Long) = Program(
    id, channelId, epgVersion, epgProgramId, name, shortDescription, detailDescription, startTime, endTime, ageRating,
    coverImageUrl, videoFrameImageUrl, bannerImageUrl, epgNetworkDvrFlag, epgSeriesId, epgSeasonNumber,
    epgProgramType.toList().map { ProgramType.fromInt(it.trim().toIntOrNull() ?: 0) },
    epgProgramGenre.toList().map { GenreType.fromInt(it.trim().toIntOrNull() ?: 0) }, cpvrDisable,
    forbiddenTechnology, descriptors, blackoutTargets, blackoutAreas, channelMode, seriesPid, genres, isSoEnabled,
    year, actorPids, directorPids, isAgeReviewed)

/**
 * This reverses toProgram. Types and genres are joined back into SEPARATOR strings of their int
 * values, through the value property for types and value() for genres. Nullable texts become empty
 * strings.
 */
fun Program.toLiveSchedule() = LiveSchedule(
    _id = id, epgVersion = epgVersion, epgProgramId = epgProgramId, channelId = channelId, name = name.orEmpty(),
    shortDescription = shortDescription.orEmpty(), detailDescription = detailDescription.orEmpty(),
    startTime = startTime, endTime = endTime, ageRating = ageRating, coverImageUrl = coverImageUrl.orEmpty(),
    videoFrameImageUrl = videoframeImageUrl.orEmpty(), bannerImageUrl = bannerImageUrl.orEmpty(),
    epgNetworkDvrFlag = epgNetworkDvr, epgSeriesId = epgSeriesId, epgSeasonNumber = epgSeasonNumber,
    epgProgramType = epgProgramType.joinToString(LiveChannel.SEPARATOR) { it.value.toString() },
    epgProgramGenre = epgProgramGenre.joinToString(LiveChannel.SEPARATOR) { it.value().toString() },
    forbiddenTechnology = forbiddenTechnology, cpvrDisable = cpvrDisable, channelMode = mode,
    descriptors = descriptors.orEmpty(), blackoutTargets = blackoutTarget, blackoutAreas = blackoutArea,
    seriesPid = seriesPid.orEmpty(), genres = genres, isSoEnabled = isSoEnabled, year = year,
    directorPids = directorPids, actorPids = actorPids, isAgeReviewed = isAgeReviewed)

/**
 * The fields are written positionally, and the quality, streaming, DRM and provider enums are
 * stored as their int values. channelId and epgVersion come from the caller rather than from the
 * stream.
 */
fun toLiveStreamEntity(stream: LiveStream, channelId: Long, epgVersion: Long) = LiveStreamEntity(
    stream.id, channelId, stream.url, stream.qualityType.value, stream.streamingType.value, stream.drmType.value,
    stream.provider.value, epgVersion, stream.localMediaFile, stream.licenseServerUrl, stream.urlRedirected,
    stream.urlRedirectedTimestamp, stream.urlRedirectedCacheTime)

/**
 * Each enum is rebuilt from its stored int with fromInt, following the same argument order that
 * toLiveStreamEntity writes.
 */
fun LiveStreamEntity.toLiveStream() = LiveStream(
    id, channelId, url, QualityType.fromInt(qualityType), StreamType.fromInt(streamingType), DrmType.fromInt(drmType),
    StreamProviderType.fromInt(provider), epgVersion, localMediaFile, licenseServerUrl, urlRedirected,
    urlRedirectedTimestamp, urlRedirectedCachetime)
