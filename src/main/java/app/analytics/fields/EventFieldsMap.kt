/*
 * Builds a lookup from each analytics endpoint path, such as "/start" or "/adPause", to the names
 * of the properties that belong to that event. The object is itself a no-argument function, so
 * callers get the map by invoking it, and each call builds a new HashMap and new arrays. Two
 * shared arrays serve the playback init/start events and the ad init/start events. The error
 * variants of those events get extended copies of them.
 */
package app.analytics.fields

import java.util.HashMap

/**
 * It maps the eventName with a string array of its owner properties.
 */

internal object EventFieldsMap : () -> HashMap<String, Array<String>> {
    /**
     * Within one returned map, "/init" and "/start" hold the same array object, as do "/adStart"
     * and "/adInit", so writing into one entry's array also shows through the other key; separate
     * calls never share arrays.
     */
    override fun invoke(): HashMap<String, Array<String>> {
        // Playback property list for "/init" and "/start"; "/error" gets a copy of it with one
        // more name appended, so this array itself is left unchanged.
        val commonInitStart = arrayOf("accountCode", "username", "anonymousUser", "rendition", "title", "program", "live",
                "mediaDuration", "mediaResource", "transactionCode", "properties", "cdn", "playerVersion", "param1",
                "param2", "param3", "param4", "param5", "param6", "param7", "param8", "param9", "param10", "param11",
                "param12", "param13", "param14", "param15", "param16", "param17", "param18", "param19", "param20",
                "pluginVersion", "pluginInfo", "isp", "connectionType", "ip", "obfuscateIp", "preloadDuration",
                "player", "deviceInfo", "userType", "streamingProtocol", "experiments", "householdId", "navContext",
                "smartswitchConfigCode", "smartswitchGroupCode", "smartswitchContractCode", "nodeType", "nodeHost",
                "appName", "appReleaseVersion", "email", "package", "saga", "tvshow", "season", "titleEpisode",
                "channel", "contentId", "imdbID", "gracenoteID", "contentType", "genre", "contentLanguage", "subtitles",
                "contractedResolution", "cost", "price", "playbackType", "drm", "videoCodec", "audioCodec",
                "codecSettings", "codecProfile", "containerFormat", "adsExpected", "deviceUUID", "parsedResource")
        // Ad property list, 30 entries as written; "/adError" copies it and appends three names,
        // giving 33 entries without altering the arrays used by "/adStart" and "/adInit".
        val adInitStart = arrayOf("playhead", "adTitle", "adPosition", "adCampaign", "adCreativeId", "adProvider", "adResource",
                "adDuration", "adPlayerVersion", "adProperties", "adCreativeId", "adProvider", "adResource",
                "adDuration", "adPlayerVersion", "adProperties", "adAdapterVersion", "extraparam1", "extraparam2",
                "extraparam3", "extraparam4", "extraparam5", "extraparam6", "extraparam7", "extraparam8", "extraparam9",
                "extraparam10", "fullscreen", "audio", "skippable")
        // An empty array, as for "/adBreakStop", "/infinity/session/stop" and
        // "/infinity/video/event", means the event owns no properties, which differs from an
        // unknown path, where get returns null.
        return hashMapOf(
                "/data" to arrayOf("system", "pluginVersion", "username"),
                "/init" to commonInitStart,
                "/start" to commonInitStart,
                "/joinTime" to arrayOf("joinDuration", "playhead"),
                "/pause" to arrayOf("playhead"),
                "/resume" to arrayOf("pauseDuration", "playhead"),
                "/seek" to arrayOf("seekDuration", "playhead"),
                "/bufferUnderrun" to arrayOf("bufferDuration", "playhead"),
                "/stop" to arrayOf("pauseDuration", "bitrate", "playhead"),
                "/adStart" to adInitStart,
                "/adInit" to adInitStart,
                "/adJoin" to arrayOf("adPosition", "adJoinDuration", "adPlayhead", "playhead"),
                "/adPause" to arrayOf("adPosition", "adPlayhead", "playhead"),
                "/adResume" to arrayOf("adPosition", "adPlayhead", "adPauseDuration", "playhead"),
                "/adBufferUnderrun" to arrayOf("adPosition", "adPlayhead", "adBufferDuration", "playhead"),
                "/adStop" to arrayOf("adPosition", "adPlayhead", "adBitrate", "adTotalDuration", "playhead"),
                "/adClick" to arrayOf("adPosition", "adPlayhead", "adUrl", "playhead"),
                "/ping" to arrayOf("droppedFrames", "playrate", "latency", "packetLoss", "packetSent", "metrics"),
                "/error" to commonInitStart.toMutableList().apply { add("player") }.toTypedArray(),
                "/adError" to adInitStart.toMutableList().apply { addAll(arrayOf("adDuration", "adTotalDuration", "adPlayhead")) }.toTypedArray(),
                "/adManifest" to arrayOf("givenBreaks", "expectedBreaks", "expectedPattern", "breaksTime"),
                "/adBreakStart" to arrayOf("breakPosition", "givenAds", "expectedAds"),
                "/adBreakStop" to arrayOf<String>(),
                "/adQuartile" to arrayOf("breakPosition", "adPosition"),
                "/infinity/session/start" to arrayOf("accountCode", "username", "navContext", "contentLanguage", "pluginInfo", "appName", "appReleaseVersion", "param1", "param2", "param3", "param4", "param5", "param6", "param7", "param8", "param9", "param10", "param11", "param12", "param13", "param14", "param15", "param16", "param17", "param18", "param19", "param20", "deviceUUID"),
                "/infinity/session/event" to arrayOf("accountCode", "navContext"),
                "/infinity/session/nav" to arrayOf("username", "navContext"),
                "/infinity/session/beat" to arrayOf("sessionMetrics"),
                "/infinity/session/stop" to arrayOf<String>(),
                "/infinity/video/event" to arrayOf<String>()
        )
    }
}
