/*
 * Turns Graphene player status, delivered as XML text, into the app's playback and device models.
 * String.toGrapheneState walks the XML with a pull parser taken from Koin and collects the text of
 * each child element of additionalData into a map keyed by tag name. Map.toGrapheneState then
 * turns each known key into an optional typed field. From that GrapheneState, toPlayState picks
 * one playback state and toPlayableContent builds the content description, while toSend2TVDevice
 * maps a discovered ConnectSDK device on its own.
 */
package com.melvero.mca.go.send2tv.data.launcher.connectsdk.graphene

import arrow.core.Try
import arrow.core.getOrElse
import arrow.core.toOption
import com.connectsdk.device.ConnectableDevice
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene.GrapheneContentMode
import com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene.GrapheneContentQuality
import com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene.GrapheneState
import com.melvero.mca.go.send2tv.data.utils.fromCommaSeparatedList
import com.melvero.mca.go.send2tv.error.NoAdditionalData
import com.melvero.mca.go.send2tv.repository.playerState.PlayableContent
import com.melvero.mca.go.send2tv.utils.toBooleanOrNull
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import org.koin.java.KoinJavaComponent

// State values
const val PAUSE_VALUE = "0"
/**
 * Compared with the currentSpeed text in toPlayState, where any other string, such as "2", also
 * counts as paused.
 */
const val PLAYING_VALUE = "1"

// XML tags
const val GRAPHENE_DATA_TAG = "additionalData"

/**
 * These are the element names inside additionalData, and they become the map keys read by
 * Map.toGrapheneState.
 */
const val ACCOUNT_ID = "accountId"
const val CONTENT_MODE = "contentMode"
const val CURRENT_CONTENT = "currentContent"
const val LIVE_EVENT_START = "liveEventStart"
const val LIVE_EVENT_END = "liveEventEnd"
const val CONTENT_TITLE = "contentTitle"
const val CONTENT_QUALITY = "contentQuality"
const val CONTENT_DURATION = "contentDuration"
const val CURRENT_POSITION = "currentPosition"
const val SUBTITLE_LIST = "subtitleList"
const val ACTIVE_SUBTITLE = "activeSubtitle"
const val AUDIO_LIST = "audioList"
const val ACTIVE_AUDIO = "activeAudio"
const val IS_TRAILER = "isTrailer"
const val VOLUME = "volume"
const val AVAILABLE_SPEED = "availableSpeed"
const val CURRENT_SPEED = "currentSpeed"
const val ERROR = "error"
const val DEVICE_TYPE = "deviceType"
const val ENABLED = "enabled"
const val BUFFERING = "buffering"
const val IS_REQUESTING_PIN = "isRequestingPIN"
const val LIVE_CHANNEL = "liveChannel"

/**
 * A field is None when its key is absent, and numeric or boolean fields are also None when the
 * text does not parse: a volume of "loud" gives None rather than an error. Keys not listed here
 * are ignored.
 */
internal fun Map<String, String>.toGrapheneState(): GrapheneState =
    GrapheneState(
        accountId = get(ACCOUNT_ID).toOption(),
        contentMode = get(CONTENT_MODE)?.let {
            GrapheneContentMode.getByValue(it)
        }.toOption(),
        currentContent = get(CURRENT_CONTENT).toOption(),
        liveEventStart = get(LIVE_EVENT_START)?.toLongOrNull().toOption(),
        liveEventEnd = get(LIVE_EVENT_END)?.toLongOrNull().toOption(),
        contentTitle = get(CONTENT_TITLE).toOption(),
        contentQuality = get(CONTENT_QUALITY)?.let {
            GrapheneContentQuality.getByValue(it)
        }.toOption(),
        contentDuration = get(CONTENT_DURATION)?.toLongOrNull().toOption(),
        currentPosition = get(CURRENT_POSITION)?.toLongOrNull().toOption(),
        subtitleList = get(SUBTITLE_LIST)?.fromCommaSeparatedList().toOption(),
        currentSubtitle = get(ACTIVE_SUBTITLE).toOption(),
        audioList = get(AUDIO_LIST)?.fromCommaSeparatedList().toOption(),
        currentAudio = get(ACTIVE_AUDIO).toOption(),
        isTrailer = get(IS_TRAILER)?.toBooleanOrNull().toOption(),
        volume = get(VOLUME)?.toIntOrNull().toOption(),
        availableSpeed = get(AVAILABLE_SPEED)?.fromCommaSeparatedList().toOption(),
        currentSpeed = get(CURRENT_SPEED).toOption(),
        error = get(ERROR).toOption(),
        deviceType = get(DEVICE_TYPE).toOption(),
        enabled = get(ENABLED)?.toBooleanOrNull().toOption(),
        buffering = get(BUFFERING)?.toBooleanOrNull().toOption(),
        isRequestingPIN = get(IS_REQUESTING_PIN)?.toBooleanOrNull().toOption()
    )

/**
 * The branch order sets precedence. With isRequestingPIN true and buffering true the result is
 * PIN_REQUEST. A missing contentMode counts as NONE and gives STOPPED before buffering is checked.
 * With a mode set, buffering false and no currentSpeed, the default "0" gives PAUSED.
 */
internal fun GrapheneState.toPlayState(): PlayState =
    when {
        isRequestingPIN.getOrElse { false } ->
            PlayState.PIN_REQUEST
        contentMode.getOrElse { GrapheneContentMode.NONE } == GrapheneContentMode.NONE ->
            PlayState.STOPPED
        buffering.getOrElse { false } ->
            PlayState.LOADING
        else ->
            when (currentSpeed.getOrElse { PAUSE_VALUE }) {
                PAUSE_VALUE -> PlayState.PAUSED
                PLAYING_VALUE -> PlayState.PLAYING
                else -> PlayState.PAUSED
            }
    }

/**
 * Optional fields stay as options. Absent lists become empty and an absent isTrailer becomes
 * false. Quality is passed as its value and contentMode as the enum name.
 */
@Suppress("MagicNumber")
internal fun GrapheneState.toPlayableContent(): PlayableContent =
    PlayableContent(
        title = contentTitle,
        content = currentContent,
        audioList = audioList.getOrElse { emptyList() },
        activeAudio = currentAudio,
        subtitleList = subtitleList.getOrElse { emptyList() },
        activeSubtitle = currentSubtitle,
        currentPosition = currentPosition,
        isTrailer = isTrailer.getOrElse { false },
        duration = contentDuration.map { it.toLong() },
        quality = contentQuality.map { it.value },
        deviceType = deviceType,
        eventEndTime = liveEventEnd,
        eventStartTime = liveEventStart,
        contentMode = contentMode.map { it.name }
    )

internal fun ConnectableDevice.toSend2TVDevice(): Send2TVDevice =
    Send2TVDevice(
        id = this.serviceDescription?.uuid ?: this.id,
        name = this.friendlyName ?: "",
        type = RemoteType.STB,
        ipAddress = this.ipAddress ?: "0.0.0.0",
        manufacturer = this.serviceDescription?.manufacturer ?: "",
        model = this.modelName ?: ""
    )

/**
 * The whole parse runs inside Try, so both parser exceptions and NoAdditionalData come back as a
 * failed Try instead of being thrown.
 */
internal fun String.toGrapheneState(): Try<GrapheneState> =
    Try {
        // The parser is looked up in Koin on every call, so Koin must be started with an
        // XmlPullParser definition first.
        val parser: XmlPullParser = KoinJavaComponent.getKoin().get(XmlPullParser::class, null, null)
        parser.setInput(StringReader(this))
        val dataMap: MutableMap<String, String> = mutableMapOf()
        // inGrapheneData is true only between the additionalData start and end tags, while
        // hasGrapheneData remembers that the block appeared at all.
        var inGrapheneData = false
        var hasGrapheneData = false
        var tag: String? = null
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (!inGrapheneData) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (parser.name == GRAPHENE_DATA_TAG) {
                            inGrapheneData = true
                            hasGrapheneData = true
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == GRAPHENE_DATA_TAG) {
                            inGrapheneData = false
                        }
                    }
                    else -> {
                        // Nothing to do
                    }
                }
            } else {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // The child element name is remembered so that the text which follows is
                        // stored under it, and a nested start tag replaces it.
                        tag = parser.name
                    }
                    XmlPullParser.END_TAG -> {
                        // Clearing the tag keeps text that comes after a child's close tag, such
                        // as whitespace between elements, out of the map.
                        tag = null
                        if (parser.name == GRAPHENE_DATA_TAG) {
                            inGrapheneData = false
                        }
                    }
                    XmlPullParser.TEXT -> {
                        tag?.let {
                            // If an element name repeats, even across several additionalData
                            // blocks, the later text overwrites the earlier one.
                            dataMap[it] = parser.text
                        }
                    }
                    else -> {
                        // Nothing to do
                    }
                }
            }
            eventType = parser.next()
        }

        // An empty additionalData element still gives a state with every field None, while a
        // document without one fails.
        if (hasGrapheneData) {
            dataMap.toGrapheneState()
        } else {
            throw NoAdditionalData
        }
    }
