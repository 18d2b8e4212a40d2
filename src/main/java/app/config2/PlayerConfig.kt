package app.config2

import app.SessionFacade
import app.config3.BufferingTimesParser
import com.melvero.mca.gvpclient.model.player.PlayerBufferingTimes
import com.melvero.mca.gvpclient.model.type.ChannelType
import com.melvero.mca.gvpclient.model.type.QualityType
import java.util.concurrent.TimeUnit

/**
 * Every getter re-reads SessionFacade on each access, so values follow the current session config,
 * and each falls back when config is missing or out of range. A negative cache limit, forward,
 * rewind or idle value gives the default: for example, a cacheUrlLive of -5 gives 10.
 * dashInitialBitrate accepts -1 itself, and anything below -1 becomes -1. maxBufferings,
 * liveStartupOffset and excessiveBufferingMinTime accept 0 and reject every negative value.
 * excessiveBufferingMinTime is configured in seconds and returned in milliseconds, so the default
 * 90 becomes 90000. presentationDelay, zappingTime and playbackHeartbeatInterval have no range
 * check, so a negative configured value passes through. Buffering times use the parsed channel
 * config only when a channel id is set; otherwise they use the per-type default. Feature toggles
 * look up the device key first, then DEFAULT_KEY, then false, so an explicit device entry of false
 * overrides a default of true.
 */
interface PlayerConfig {
    /**
     * VoD channel id
     */
    val vodChannelId: String?

    /**
     * Live channel id
     */
    val liveChannelId: String?

    /**
     * URL cache limit for LIVE player
     */
    val liveCacheUrlLimit: Int
        get() = SessionFacade.androidKeyValues?.player?.cacheUrlLive?.takeIf { it >= 0 } ?: 10

    /**
     * URL cache limit for VOD player
     */
    val vodCacheUrlLimit: Int
        get() = SessionFacade.androidKeyValues?.player?.cacheUrlVod?.takeIf { it >= 0 } ?: 10

    /**
     * Initial bitrate in bits
     *
     * Defines which bitrate has to be used by default when a new session starts.
     */
    val dashInitialBitrate: Int
        get() = SessionFacade.androidKeyValues?.player?.dashInitialBitrate?.takeIf { it >= -1 } ?: -1

    /**
     * Buffering time configurations for LIVE media.
     */
    val liveBufferingTimes: PlayerBufferingTimes
        get() = BufferingTimesParser.firstValidOr(
                valueProviderFirst = { liveChannelId?.let { BufferingTimesParser.parseBufferingTimes(it, ChannelType.LIVE) } },
                defaultValue = BufferingTimesParser.defaultBufferingTimes(ChannelType.LIVE)
        )

    /**
     * Buffering time configurations for VOD media.
     */
    val vodBufferingTimes: PlayerBufferingTimes
        get() = BufferingTimesParser.firstValidOr(
                valueProviderFirst = { vodChannelId?.let { BufferingTimesParser.parseBufferingTimes(it, ChannelType.VOD) } },
                defaultValue = BufferingTimesParser.defaultBufferingTimes(ChannelType.VOD)
        )

    /**
     * Forward size in seconds
     */
    val forwardSize: Int
        get() = SessionFacade.androidKeyValues?.player?.forwardSize?.takeIf { it >= 0 } ?: 10

    /**
     * Hide controls idle time in minutes
     */
    val hideControlsIdleTime: Int
        get() = SessionFacade.androidKeyValues?.player?.hideControlsIdleTime?.takeIf { it >= 0 } ?: 4

    /**
     * Default video quality on mobile, LD when the configured value is negative
     */
    val defaultVideoQuality: QualityType?
        get() = SessionFacade.androidKeyValues?.player?.mobileDefaultVideoQuality?.let {
            // A null or missing config yields null rather than LD, and only a negative configured
            // value maps to LD.
            if (it >= 0) QualityType.fromInt(it) else QualityType.LD
        }

    /**
     * Interval in milliseconds configured for sending playback heartbeats
     */
    val playbackHeartbeatInterval: Int
        get() = SessionFacade.instanceSettings?.playbackHeartbeatInterval ?: -1

    /**
     * Dash player buffer configuration for LIVE
     */
    val dashLiveBufferConfig: String?
        get() = SessionFacade.androidKeyValues?.player?.playerBufferDASHLIVE

    /**
     * Dash player buffer configuration for VOD
     */
    val dashVodBufferConfig: String?
        get() = SessionFacade.androidKeyValues?.player?.playerBufferDASHVOD

    /**
     * How many times PLAYER will try to recover from BUFFERING state before aborting playback.
     */
    val maxBufferings: Int
        get() = BufferingTimesParser.firstValidOr(
                { SessionFacade.androidKeyValues?.player?.playerMaxNumBufferings },
                { value: Int -> value != -1 && value >= 0 },
                5
        )

    /**
     * Live playback startup offset.
     * Value defines in seconds behind DVR what live playback will start from.
     */
    val liveStartupOffset: Int
        get() = BufferingTimesParser.firstValidOr(
                { SessionFacade.androidKeyValues?.player?.playerLiveStartupOffset },
                { value: Int -> value != -1 && value >= 0 },
                7
        )

    /**
     * Minimum time in milliseconds (inclusive) in BUFFERING state to trigger analytics to count it as excessive buffering.
     */
    val excessiveBufferingMinTime: Long
        get() = TimeUnit.MILLISECONDS.convert(BufferingTimesParser.firstValidOr(
                { SessionFacade.androidKeyValues?.player?.playerMinTimeExcessinveBuffering },
                { value: Int -> value != -1 && value >= 0 },
                90
        ).toLong(), TimeUnit.SECONDS)

    /**
     * Upper bound for resume threshold
     */
    val resumeUpperBound: Int
        get() = SessionFacade.keyValues?.gvpPlayer?.resume?.upperBound?.takeIf { it >= 0 } ?: 10

    /**
     * Lower bound for resume threshold
     */
    val resumeLowerBound: Int
        get() = SessionFacade.keyValues?.gvpPlayer?.resume?.lowerBound?.takeIf { it >= 0 } ?: 60

    /**
     * Presentation delay for LIVE mode.
     */
    val presentationDelay: Int
        get() = SessionFacade.androidKeyValues?.player?.presentationDelay ?: 8000

    /**
     * Rewind time in seconds
     */
    val rewindSize: Int
        get() = SessionFacade.androidKeyValues?.player?.rewindSize?.takeIf { it >= 0 } ?: 10

    /**
     * Time in milliseconds that user has to wait after requesting a channel until the next request can be made
     */
    val zappingTime: Long
        get() = SessionFacade.androidKeyValues?.player?.zappingTime ?: 0L

    /**
     * If set true enables all the features and components related to live
     */
    val isLiveFeatureEnabled: Boolean
        get() = SessionFacade.let { facade -> facade.global?.featureTogglesByDevice?.isPlayerLiveRelatedEnabled?.let { it[facade.deviceKey] ?: it[DEFAULT_KEY] } }
                ?: false

    /**
     * If set true enables all the features and components related to vod
     */
    val isVodFeatureEnabled: Boolean
        get() = SessionFacade.let { facade -> facade.global?.featureTogglesByDevice?.isPlayerVoDRelatedEnabled?.let { it[facade.deviceKey] ?: it[DEFAULT_KEY] } }
                ?: false

    /**
     * If set true enables unique profile queries and events reporting.
     */
    val isUniqueProfileFeatureEnabled: Boolean
        get() = SessionFacade.let { facade -> facade.global?.featureTogglesByDevice?.isUniqueProfileEnabled?.let { it[facade.deviceKey] ?: it[DEFAULT_KEY] } }
                ?: false

    /**
     * If set true enables zapping shortcuts
     */
    val isZappingFeatureEnabled: Boolean
        get() = SessionFacade.let { facade -> facade.global?.featureTogglesByDevice?.isZappingEnabled?.let { it[facade.deviceKey] ?: it[DEFAULT_KEY] } }
                ?: false
}
