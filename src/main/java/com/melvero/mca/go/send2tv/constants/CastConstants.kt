/*
 * Holds the fixed strings for the custom Chromecast channel. These are the namespace that messages
 * travel on, the values naming each kind of message, and the keys of the message fields. Every
 * constant is internal, so it is visible only inside this module. Each literal has to match the
 * other end of the channel exactly.
 */
package com.melvero.mca.go.send2tv.constants

internal object CastConstants {
    /**
     * Cast delivers a message only to a receiver listening on the same urn:x-cast: namespace, so
     * changing this string cuts off every message on the channel.
     */
    internal const val CHROMECAST_NAMESPACE = "urn:x-cast:com.lordalin.video.cast"

    /**
     * The MESSAGE_TYPE_* values name the kind of message and are sent as literal strings, so each
     * has to match the other end exactly, including case.
     */
    internal const val MESSAGE_TYPE_CONFIG = "gvpConfig"
    internal const val MESSAGE_TYPE_LIVE = "live"
    internal const val MESSAGE_TYPE_VOD = "vod"
    internal const val MESSAGE_TYPE_SHOW_MINIGUIDE = "showMiniguide"
    internal const val MESSAGE_TYPE_ENABLE_SUBTITLE = "enableSubtitle"
    internal const val MESSAGE_TYPE_DISABLE_SUBTITLE = "disableSubtitle"
    internal const val MESSAGE_TYPE_CHANGE_AUDIO = "changeAudio"
    internal const val MESSAGE_TYPE_LAUNCH_START_OVER = "launchStartOver"
    internal const val MESSAGE_TYPE_LAUNCH_LIVE = "launchLive"
    internal const val MESSAGE_TYPE_SEEK_LIVE = "seekLive"
    internal const val MESSAGE_TYPE_ATV = "atv"

    /**
     * From here down, the constants are field keys rather than message type values.
     */
    internal const val PID = "pid"
    internal const val INSTANCE_ID = "instanceId"
    internal const val VERSION = "version"
    internal const val DEVICE_TYPE = "deviceType"
    internal const val DEVICE_ID = "deviceId"
    internal const val USER = "user"
    internal const val ID = "id"
    internal const val TYPE = "type"
    internal const val URL = "url"
    internal const val QUALITY = "quality"
    internal const val TITLE = "title"
    internal const val LIVE_START_TIME = "liveStartTime"
    internal const val LIVE_SCHEDULE = "liveSchedule"
    internal const val LOGO = "logo"
    /**
     * The key sent is "callLetter", whatever the constant is called.
     */
    internal const val CALL_LETER = "callLetter"
    internal const val LIVE_CHANNEL = "liveChannel"
    internal const val MEDIAS = "medias"
    internal const val USER_GROUPS = "userGroups"
    internal const val IS_LATENCY_KEY = "isLatencyKey"
    internal const val SUBTITLE = "subtitle"
    internal const val SELECTED = "selected"
    internal const val CUSTOM_DATA = "customData"
    internal const val ITEM_TYPE = "itemType"
    internal const val CDN_BUFFER = "cdnBuffer"
    internal const val FORBIDDEN_TECHNOLOGY = "forbiddenTechnology"
    internal const val COVER = "cover"
    internal const val IS_TRAILER = "isTrailer"
    internal const val CURRENT_TIME = "currentTime"
    internal const val TIME = "time"
    /**
     * Maps to the short key "msg".
     */
    internal const val MESSAGE = "msg"
    internal const val GENRES = "genres"
    internal const val DURATION = "duration"
    /**
     * VALUE and VALUES differ only by the trailing s, so picking the wrong one changes the key
     * that is sent without any other sign.
     */
    internal const val KEY = "key"
    internal const val VALUE = "value"
    internal const val VALUES = "values"
    internal const val START = "start"
    internal const val END = "end"
    internal const val PLAY_TYPE = "playType"
    internal const val MEDIA_ID = "mediaId"
    /**
     * The key sent is "caUrl" even though the constant is named after QUADEZO.
     */
    internal const val QUADEZO_URL = "caUrl"
    internal const val WIDEVINE_URL = "widevineUrl"
    internal const val MOVIE_TYPE = "movieType"
    internal const val PLAYBACK_ID = "playbackId"
    internal const val HAS_START_OVER = "hasStartOver"
    internal const val BLACKOUT_TARGET = "blackoutTarget"
    internal const val BLACKOUT_AREA = "blackoutArea"
    internal const val BLACKOUT_TARGETS = "blackoutTargets"
    internal const val BLACKOUT_AREAS = "blackoutAreas"
    internal const val COMMERCIALIZATION_TYPE = "commercializationType"
    internal const val TRANSPARENT_CATCHUP_PROVIDER = "transparentCatchupProvider"
    internal const val DRM_LICENSE_SERVER_URL = "drmLicenseServerUrl"
    internal const val VIDEO_FRAME = "videoFrame"
    /**
     * Shares the literal "id" with ID, so choosing USER_ID or ID only changes how the call site
     * reads, not the key that is sent.
     */
    internal const val USER_ID = "id"
    internal const val PIN_REQUESTED = "pinRequested"
    internal const val SENDER_DEVICE_TYPE = "senderDeviceType"
    /**
     * The sent keys, "requestingPin" and "requestPinSuccess", do not follow the constant names the
     * way PIN_REQUESTED does.
     */
    internal const val IS_REQUESTING_PIN = "requestingPin"
    internal const val PIN_REQUESTED_SUCCESS = "requestPinSuccess"
    internal const val SUBTITLES = "subtitles"
    internal const val AUDIO = "audio"
    internal const val LANGUAGE = "language"
    internal const val AGE_RATING = "ageRating"
    internal const val AGE_TITLE = "ageTitle"
    internal const val MINIMUM_AGE_RATING = "minimumAgeRating"

    /**
     * A manufacturer name rather than a field key or a message type, unlike every constant above
     * it.
     */
    internal const val AMAZON_MANUFACTURER = "Amazon"
}
