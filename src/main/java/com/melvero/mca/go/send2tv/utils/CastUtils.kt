/*
 * Builds the org.json payloads a cast session sends to the receiver: full live and VOD item
 * descriptions, short player commands, and a receiver configuration message. The item builders
 * formatLive and formatVoD assemble nested helpers (media list, channel, schedule, user,
 * subtitles) into one JSONObject. Nearly every builder runs through the private formatJSON
 * wrapper, which prints rather than rethrows a JSONException, so a failing put leaves a partly
 * filled object instead of failing the caller. Command messages share a "type" plus "value" shape,
 * and getCastConfig reads Send2TVConfig from the global Koin context each time it runs.
 */
package com.melvero.mca.go.send2tv.utils

import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.metadata.LiveChannelMetadata
import com.melvero.mca.go.send2tv.models.metadata.LiveMetadaData
import com.melvero.mca.go.send2tv.models.metadata.LiveScheduleMetadata
import com.melvero.mca.go.send2tv.models.metadata.MediaMetadata
import com.melvero.mca.go.send2tv.models.metadata.SubtitleMetaData
import com.melvero.mca.go.send2tv.models.metadata.UserMetaData
import com.melvero.mca.go.send2tv.models.metadata.VodMetaData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.context.KoinContextHandler

/**
 * Null, empty or whitespace-only text yields an empty array; any other text is parsed as a JSON
 * array, and malformed text throws JSONException to the caller.
 */
@Throws(JSONException::class)
fun formatBlackout(blackoutAreas: String?): JSONArray {
    return if (blackoutAreas != null && !blackoutAreas.isBlank()) JSONArray(blackoutAreas) else JSONArray()
}

fun formatCover(ccVodData: VodMetaData): JSONObject {
    return formatJSON {
        put("url", ccVodData.coverUrl)
    }
}

/**
 * The whole genres string becomes one array element and is not split, so "Drama, Comedy" gives
 * ["Drama, Comedy"]; null gives an empty array.
 */
fun formatGenres(genres: String?): JSONArray {
    val genresJSONArray = JSONArray()
    formatJSON {
        genres?.let { genresJSONArray.put(it) }
    }
    return genresJSONArray
}

/**
 * The block runs with the new object as receiver; on a JSONException the remaining puts are
 * skipped, earlier keys stay, and the object is still returned.
 */
private fun formatJSON(block: JSONObject.() -> Unit): JSONObject {
    return JSONObject().apply {
        try {
            block()
        } catch (error: JSONException) {
            error.printStackTrace()
        }
    }
}

/**
 * Behaves like formatGenres: a non-null value becomes the single element, null gives an empty
 * array.
 */
fun formatJSONArray(value: String?): JSONArray {
    val jsonArray = JSONArray()
    formatJSON {
        value?.let { jsonArray.put(it) }
    }
    return jsonArray
}

/**
 * The empty-string value keeps the same "type"/"value" shape as commands that carry data.
 */
fun formatLaunchLive(): JSONObject {
    return formatJSON {
        put("type", "launchLive")
        put("value", "")
    }
}

fun formatLive(liveData: LiveMetadaData): JSONObject {
    return formatJSON {
        put("type", "live")
        put("commercializationType", liveData.commercializationType)
        put("itemType", liveData.itemType)
        put("pinRequested", liveData.isNorvaRenRequested)
        put("audio", liveData.audio)
        // Seconds become milliseconds, e.g. 90 gives 90000; the key is left out when the position
        // is null.
        liveData.positionSeconds?.let { put("liveStartTime", it.toLong() * 1000L) }
        put("medias", formatMedias(liveData.mediasMetaData))
        // org.json drops a key whose put value is null, so a missing channel, schedule or user
        // leaves that key absent rather than JSON null.
        put("liveChannel", liveData.liveChannelMetadata?.let { formatLiveChannel(it) })
        put("liveSchedule", liveData.liveScheduleMetadata?.let { formatLiveSchedule(it) })
        put("itemType", liveData.itemType)
        put("user", liveData.userMetadata?.let { formatUser(it) })
        put("ageRating", liveData.ageRating)
    }
}

fun formatLiveChannel(liveChannelMetadata: LiveChannelMetadata): JSONObject {
    return formatJSON {
        put("title", liveChannelMetadata.title)
        put("id", liveChannelMetadata.id)
        put("hasStartOver", liveChannelMetadata.hasStartOver)
        put("logo", formatLogo(liveChannelMetadata))
        put("callLetter", liveChannelMetadata.callLetter)
        put("cdnBuffer", liveChannelMetadata.cdnBuffer)
        put("isLatencyKey", liveChannelMetadata.isLatencyKey)
    }
}

fun formatLiveSchedule(liveScheduleMetadata: LiveScheduleMetadata): JSONObject {
    return formatJSON {
        put("pid", liveScheduleMetadata.pid)
        put("title", liveScheduleMetadata.title)
        // Start and end are seconds converted to milliseconds, and each key is omitted when its
        // value is null.
        liveScheduleMetadata.start?.let { put("start", it.toLong() * 1000L) }
        liveScheduleMetadata.end?.let { put("end", it.toLong() * 1000L) }
        // A malformed blackout string throws here, and formatJSON then skips every field after it
        // in this schedule.
        put("blackoutAreas", formatBlackout(liveScheduleMetadata.blackoutAreas))
        put("blackoutTargets", formatBlackout(liveScheduleMetadata.blackoutTargets))
        put("forbiddenTechnology", liveScheduleMetadata.forbiddenTechnology)
        put("ageRating", liveScheduleMetadata.ageRating)
        put("ageTitle", liveScheduleMetadata.ageTitle)
        put("videoFrame", formatVideoFrame(liveScheduleMetadata))
    }
}

fun formatLogo(liveChannelMetadata: LiveChannelMetadata): JSONObject {
    return formatJSON {
        put("url", liveChannelMetadata.logoUrl)
    }
}

fun formatMedias(medias: List<MediaMetadata>?): JSONArray {
    val mediasJSONArray = JSONArray()
    // Order follows the input list; each object is appended as the block's last step, so one whose
    // put throws is not added.
    medias?.map { send2tvMedia ->
        formatJSON {
            put("mediaId", send2tvMedia.mediaId)
            put("quality", send2tvMedia.quality)
            put("playType", send2tvMedia.playType)
            put("url", send2tvMedia.url)
            put("drmLicenseServerUrl", send2tvMedia.drmLicenseServerUrl)
            put("customData", send2tvMedia.customData)
            mediasJSONArray.put(this)
        }
    }
    return mediasJSONArray
}

fun formatPinRequested() = formatJSON {
    put("type", "requestPinSuccess")
}

/**
 * The seek time is passed through unchanged and nested under "value".
 */
fun formatSeekLive(timestampInMs: Long): JSONObject {
    return formatJSON {
        val seekData = JSONObject().apply {
            put("time", timestampInMs)
        }
        put("type", "seekLive")
        put("value", seekData)
    }
}

fun formatSetAudio(audioCode: String): JSONObject {
    return formatJSON {
        val audioData = JSONObject().apply {
            put("language", audioCode)
        }
        put("type", "changeAudio")
        put("value", audioData)
    }
}

fun formatSetSubtitle(isDisabled: Boolean, subtitleCode: String): JSONObject {
    // Disabling sends the literal true as value and ignores subtitleCode; enabling sends
    // {"language": subtitleCode}.
    val msgType = if (isDisabled) "disableSubtitle" else "enableSubtitle"
    return formatJSON {
        put("type", msgType)
        put("value", if (isDisabled) true else JSONObject().apply {
            put("language", subtitleCode)
        })
    }
}

fun formatShowMiniguide() = formatJSON {
    put("type", "showMiniguide")
    put("value", "")
}

fun formatStartOver() = formatJSON {
    put("type", "launchStartOver")
    put("value", "")
}

fun formatSubtitles(subtitles: List<SubtitleMetaData>?): JSONArray {
    val subtitlesJSONArray = JSONArray()
    // Same append-last pattern as formatMedias, so a subtitle whose put fails is left out of the
    // array.
    subtitles?.map { subtitle ->
        formatJSON {
            put("id", subtitle.id)
            put("url", subtitle.url)
            put("language", subtitle.language)
            subtitlesJSONArray.put(this)
        }
    }
    return subtitlesJSONArray
}

fun formatUser(userMetadata: UserMetaData): JSONObject {
    return formatJSON {
        put("blackoutTarget", userMetadata.blackoutTarget)
        put("blackoutArea", userMetadata.blackoutArea)
        put("playbackId", userMetadata.playbackId)
        put("minimumAgeRating", userMetadata.minimumAgeRating)
        put(
            "userGroups",
            formatJSONArray(userMetadata.userGroups)
        )
        put("id", userMetadata.userId)
    }
}

fun formatVideoFrame(liveScheduleMetadata: LiveScheduleMetadata): JSONObject {
    return formatJSON {
        put("url", liveScheduleMetadata.videoFrameUrl)
    }
}

fun formatVoD(vodData: VodMetaData): JSONObject {
    return formatJSON {
        put("id", vodData.id)
        put("title", vodData.title)
        put("genres", formatGenres(vodData.genres))
        put("cover", formatCover(vodData))
        put("transparentCatchupProvider", vodData.transparentCatchupProvider)
        put("medias", formatMedias(vodData.mediasMetadata))
        put("type", "vod")
        put("logo", vodData.logoUrl)
        put("audio", vodData.audio)
        put("subtitle", vodData.subtitleId)
        // True only for MediaType.TRAILER; every other media type, and null, gives false.
        put("isTrailer", vodData.mediaType == MediaType.TRAILER)
        put("subtitles", formatSubtitles(vodData.subtitles))
        put("duration", vodData.duration)
        put("commercializationType", vodData.commercializationType)
        put("itemType", vodData.itemType)
        put("user", vodData.userMetadata?.let { formatUser(it) })
        put("ageRating", vodData.ageRating)
    }
}

fun getCastConfig(deviceId: String, deviceType: String): JSONObject {
    // Koin must be started before this runs; each invoke below calls the resolved provider again
    // rather than reusing one config instance.
    val config: () -> Send2TVConfig = KoinContextHandler.get().get()

    val customDataObject: JSONObject = formatJSON {
        val castExtensionVersion: JSONObject = JSONObject().apply {
            // Base URL: the part of the API URL that comes before "service"
            put(
                "url",
                config.invoke().apiUrl.split("service".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            )
            // A trailing slash is always appended to quadezoBaseUrl, so a value ending in "/" ends
            // up with two.
            put("caUrl", "${config.invoke().quadezoBaseUrl}/")
            put("instanceId", config.invoke().instanceId)
            put("language", config.invoke().castLanguage)
            put("deviceType", deviceType)
            put("deviceId", deviceId)
            put("widevineUrl", config.invoke().widevineUrl)
            put(
                "senderDeviceType",
                config.invoke().senderDeviceType
            )
            put("version", config.invoke().version)
        }

        // The receiver settings are wrapped as the value of a "gvpConfig" message, matching the
        // command shape.
        put("type", "gvpConfig")
        put("value", castExtensionVersion)
    }

    return customDataObject
}
