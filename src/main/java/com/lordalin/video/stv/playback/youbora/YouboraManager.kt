/*
 * Drives one Youbora analytics plugin for the player. initialize resolves the current user,
 * fetching it through UserManager when none is cached. It builds the plugin once with static
 * options and rewrites user, content and connection fields on every call. startMonitoring decides
 * from the remote integration level whether this kind of stream is monitored, attaches an
 * ExoPlayerAdapter and fires start. reportEvent and setPlaybackPosition forward only while that
 * decision holds. stopMonitoring detaches the adapter and drops the plugin, so the next initialize
 * builds a fresh one. The ErrorFormatter companion turns player, DRM and codec exceptions into
 * one-line diagnostic strings.
 */
package com.lordalin.video.stv.playback.youbora

import android.app.Activity
import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION
import android.media.MediaCodec.CryptoException.ERROR_KEY_EXPIRED
import android.media.MediaCodec.CryptoException.ERROR_NO_KEY
import android.media.MediaCodec.CryptoException.ERROR_RESOURCE_BUSY
import android.media.MediaCodec.CryptoException.ERROR_SESSION_NOT_OPENED
import android.media.MediaCodec.CryptoException.ERROR_UNSUPPORTED_OPERATION
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.os.Bundle

import app.gvp.GvpConfigAccessor

import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.lordalin.video.stv.common.model.Video
import com.lordalin.video.stv.config.AppConfig
import com.lordalin.video.stv.config.AppConfig.StreamMode.ONLY_LIVE
import com.lordalin.video.stv.config.AppConfig.StreamMode.ONLY_VOD
import com.lordalin.video.stv.config.AppConfig.StreamMode.VOD_AND_LIVE
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.extensions.networkType
import com.lordalin.video.stv.extensions.wifiPhysicalRate
import com.lordalin.video.stv.extensions.wifiRssi
import com.lordalin.video.stv.extensions.isLauncherFlavor
import com.lordalin.video.stv.user.UserManager
import com.lordalin.video.stv.playback.analytics.youbora.ExoPlayerAdapter

internal class YouboraManager {
    /**
     * Starts true, so reportEvent and setPlaybackPosition forward even before startMonitoring has
     * run. Each startMonitoring call recomputes it.
     */
    private var enabled = true
    /**
     * Null before initialize and after stopMonitoring; every method that uses it does nothing
     * while it is null.
     */
    private var plugin: Plugin? = null

    init {
        YouboraLog.setDebugLevel(YouboraLog.Level.SILENT)
    }

    /**
     * In the fetch branch, then runs even when no user comes back; plugin then keeps whatever
     * value it had, possibly null. In the cached branch, then runs after the plugin is configured.
     */
    fun initialize(context: Context, video: Video, then: (YouboraManager) -> Unit) {
        // If user isn't logged do it
        if (UserManager.currentUser == null) {
            UserManager.getUser(context) { user, _ ->
                user?.let {
                    plugin = setupPlugin(context, it.id.toString(), video)
                }
                then.invoke(this)
            }
        } else {
            UserManager.currentUser?.let { user ->
                this.plugin = setupPlugin(context, user.id.toString(),video)
                then.invoke(this)
            }
        }
    }

    private fun setupPlugin(context: Context, userId: String, video: Video): Plugin? {

        Logger.info("YouboraPluginInstance", "[configureYoubora] is plugin null? ${plugin == null}")

        // The plugin and its base options are built only once. Later initialize calls reuse them
        // and only rewrite the user, video and connection fields through getOptions().
        if (plugin == null) {
            val options = createPluginOptions()
            plugin = Plugin(options, context.applicationContext)
        }

        // The !! holds because the branch above has just assigned plugin whenever it was null.
        plugin!!.let {
            val optionsConfig = it.getOptions()

            //User
            optionsConfig.setUsername(userId)

            val connectionType = context.networkType()

            // This must come after createPluginOptions, because applyVideoMetadata replaces the
            // setContentIsLive(true) default with the flag of the video.
            applyVideoMetadata(optionsConfig, video, context)

            applyConnectionInfo(optionsConfig, video, connectionType)

            Logger.info(
                "YouboraPluginInstance", "[configureYoubora] " +
                        "account=${optionsConfig.getAccountCode()} deviceType=${optionsConfig.getDeviceCode()} deviceTypeName=${optionsConfig.getDeviceType()} env=${optionsConfig.getCustomDimension3()}"
            )

            // The setActivity/setApplicationContext calls run only for an Activity context. With an application context they
            // are skipped entirely.
            if (context is Activity) {
                plugin?.setActivity(context)
                plugin?.setApplicationContext(context.applicationContext)
            }

        }

        return plugin
    }

    // Setup configuration
    private fun createPluginOptions(): Options {
        val options = Options()
        options.setEnabled(true)
        // Only a starting value; each video overwrites it.
        options.setContentIsLive(true)
        options.setParseHls(true)
        options.setAccountCode(AppConfig.brand)
        options.setHttpSecure("https://".equals("https://", ignoreCase = true))
        options.setHost(AppConfig.host)
        options.setUserType("Normal")
        options.setDeviceCode("AndroidTV")
        options.setDeviceType(GvpConfigAccessor.getDeviceType())
        options.setCustomDimension1(GvpConfigAccessor.getGvpEndpoint())
        options.setCustomDimension3(AppConfig.environment)
        options.setCustomDimension4(AppConfig.platform)
        options.setCustomDimension5(AppConfig.version)

        return options
    }

    /**
     * A value of -1 means the level is not set. The Android-specific level wins over the global
     * one, and VOD_AND_LIVE is used when both are -1. For example, Android -1 and global 2 give
     * fromValue(2).
     */
    private fun resolveMonitoringLevel(): AppConfig.StreamMode {
        Logger.info("YouboraPluginInstance","[youboraIntegrationLevel] ${GvpConfigAccessor.getKeyValues()}")
        return if(GvpConfigAccessor.getAndroidYouboraIntegrationLevel() != -1) {
            AppConfig.StreamMode.fromValue(GvpConfigAccessor.getAndroidYouboraIntegrationLevel())
        } else if (GvpConfigAccessor.getGlobalYouboraIntegrationLevel() != -1) {
            AppConfig.StreamMode.fromValue((GvpConfigAccessor.getGlobalYouboraIntegrationLevel()))
        } else {
            AppConfig.StreamMode.VOD_AND_LIVE
        }
    }

    private fun applyVideoMetadata(options: Options, video: Video, context: Context) {
        options.setContentTransactionCode(video.customData)
        options.setContentTitle(video.title)
        options.setProgram(video.description)
        // Divides by 1000, so a duration of 5400000 is reported as 5400.0.
        options.setContentDuration(video.duration.toDouble() / 1000)
        options.setContentIsLive(video.isLive())
        options.setContentResource(video.originalVideoUrl)

        val adsParams = Bundle()
        adsParams.putString("content_id", video.movieIdWithoutPrefix.toString())
        adsParams.putString("audioType", video.audioCode)
        // Only the launcher flavor attaches the wifi readings, as a serializable map of
        // stringified values.
        if (isLauncherFlavor()) {
            adsParams.putSerializable(
                "wifi_quality",
                hashMapOf(
                    "rssi" to context.wifiRssi().toString(),
                    "physical_rate" to context.wifiPhysicalRate().toString()
                )
            )
        }
        adsParams.putString("title", video.title)
        adsParams.putString("device", GvpConfigAccessor.getDeviceType())
        // Built from the current time in milliseconds, so every initialize call produces a new
        // value.
        adsParams.putString("sessionId", System.currentTimeMillis().toString())

        options.setContentMetadata(adsParams)
    }

    private fun applyConnectionInfo(options: Options, video: Video, connectionType: Int) {
        // A null quality stays null; an empty one is reported as SD.
        val videoQuality = video.videoQuality?.let { if (it.isEmpty()) "SD" else it }

        // Any type other than ethernet, including mobile or an unknown type, is reported as WIFI.
        val connection = if (connectionType == ConnectivityManager.TYPE_ETHERNET) {
            "ETHERNET"
        } else {
            "WIFI"
        }

        options.setNetworkConnectionType(connection)
        options.setCustomDimension2(videoQuality)
        options.setCustomDimension6(connection)
        options.setCustomDimension7(video.commercializationType.value.toString())
    }

    /**
     * Call after initialize, because without a plugin only the enabled flag changes. The flag is
     * recomputed here even when the plugin is null, so it also gates later reportEvent and
     * setPlaybackPosition calls.
     */
    fun startMonitoring(player: SimpleExoPlayer, isLive: Boolean, brand: Long) {
        enabled = isEnabled(isLive,resolveMonitoringLevel())
        if(enabled) {
            Logger.info("YouboraPluginInstance", "[startMonitoring]: isLive[$isLive]")
            plugin?.let {
                Logger.info("YouboraPluginInstance", "[startMonitoring] set player")
                // Each call creates and installs a new adapter, then signals start immediately.
                val adapter = ExoPlayerAdapter(player, brand)
                it.setAdapter(adapter)
                adapter.fireStart()
            }
        }
    }

    fun reportEvent(eventName: String?, success: String?, error: String?) {
        if (enabled) {
            plugin?.fireError(eventName, success, error)
        }
    }

    /**
     * The option takes a Long, so fractions are truncated: 2500000.7 becomes 2500000, while the
     * adapter receives the exact Double.
     */
    fun setPlaybackPosition(bitrate: Double) {
        if (enabled) {
            plugin?.let { youboraPlugin ->
                youboraPlugin.getOptions().setContentBitrate(bitrate.toLong())
                val adapter = youboraPlugin.getAdapter()
                // Only an adapter installed by startMonitoring receives the value; otherwise only
                // the option is updated.
                if (adapter != null && adapter is ExoPlayerAdapter) {
                    adapter.bitrate = bitrate
                }
            }
        }
    }

    fun stopMonitoring() {
        Logger.info("YouboraPluginInstance", "[stopMonitoring]")
        // The adapter is removed before the plugin reference is dropped, so the next initialize
        // starts from new options.
        plugin?.removeAdapter()
        plugin = null
    }

    /**
     * Not gated by enabled, but it has an effect only once startMonitoring has installed an
     * ExoPlayerAdapter.
     */
    fun setBandwidthMeter(meter: DefaultBandwidthMeter) {
        plugin?.let { youboraPlugin ->
            val adapter = youboraPlugin.getAdapter()
            if (adapter != null && adapter is ExoPlayerAdapter) {
                adapter.bandwidthMeter = meter
            }
        }
    }

    /**
     * ONLY_LIVE passes live streams only, ONLY_VOD passes non-live only, and VOD_AND_LIVE passes
     * both. For example, ONLY_VOD with isLive true yields false. Every decision is logged.
     */
    fun isEnabled(isLive: Boolean, level: AppConfig.StreamMode) = (if (
        (ONLY_LIVE == level && isLive) ||
        (ONLY_VOD == level && !isLive) ||
        VOD_AND_LIVE == level
    )
        true
    else {
        false
    }).also { result ->
        Logger.warn("YouboraPluginInstance","[isEnabled] level = $level (${level.value}), isLive=$isLive -> result=$result")
    }

    companion object ErrorFormatter {
        /**
         * Picks a formatter by exception type. Media DRM state errors use their diagnostic info.
         * Anything else uses its message, which becomes the text null when absent.
         */
        fun describeError(exception: Throwable): String {
            return when (exception) {
                is HttpDataSource.HttpDataSourceException -> {
                    // Both branches call describeHttpError; the subtype distinction is made inside
                    // that function.
                    when (exception) {
                        is HttpDataSource.InvalidResponseCodeException ->
                            describeHttpError(exception)
                        else -> describeHttpError(exception)
                    }

                }
                is MediaCodec.CryptoException -> describeCryptoError(exception)
                is DrmSession.DrmSessionException -> describeDrmError(exception)
                is MediaDrm.MediaDrmStateException -> exception.diagnosticInfo
                else -> exception.message.toString()
            }
        }

        private fun describeHttpError(e: HttpDataSource.HttpDataSourceException): String {
            // Each HTTP error reports its type and URI. Content-type errors add the type,
            // response-code errors add the code and headers, and other errors add their cause.
            var msg = "type=${e.type} uri=${e.dataSpec.uri}"

            when (e) {
                is HttpDataSource.InvalidContentTypeException -> {
                    msg += " contenttype=${e.contentType}"
                }
                is HttpDataSource.InvalidResponseCodeException -> {
                    msg += " responseCode=${e.responseCode}" +
                            " headers=${e.headerFields}"
                }
                else -> {
                    msg += " cause=${e.cause}"
                }
            }
            return msg
        }

        private fun describeCryptoError(e: MediaCodec.CryptoException): String {
            // Known crypto codes get their constant name; for any other code only the numeric
            // value carries meaning.
            val diagnosticString: String = when (e.errorCode) {
                ERROR_NO_KEY -> "ERROR_NO_KEY"
                ERROR_KEY_EXPIRED -> "ERROR_KEY_EXPIRED"
                ERROR_RESOURCE_BUSY -> "ERROR_RESOURCE_BUSY"
                ERROR_INSUFFICIENT_OUTPUT_PROTECTION -> "ERROR_INSUFFICIENT_OUTPUT_PROTECTION"
                ERROR_SESSION_NOT_OPENED -> "ERROR_SESSION_NOT_OPENED"
                ERROR_UNSUPPORTED_OPERATION -> "ERROR_UNSUPPORTED_OPERATION"
                else -> ""
            }

            return "errorCode=${e.errorCode} $diagnosticString https://developer.android.com/reference/android/media/MediaCodec.CryptoException.html#$diagnosticString"
        }

        private fun describeDrmError(e: DrmSession.DrmSessionException): String {
            // Formats the cause through describeError, so a wrapped HTTP or crypto failure gets
            // its detailed text. Without a cause, the exception's own string is used.
            val msg: String? = e.cause?.let { describeError(it) }

            return msg ?: "$e"
        }
    }
}
