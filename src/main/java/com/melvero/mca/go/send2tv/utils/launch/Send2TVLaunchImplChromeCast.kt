/*
 * Loads media onto a Cast receiver and reports whether the load succeeded. Both launchRemoteMedia
 * overloads go through launchRemoteMediaStatus, which checks that the custom data is live or VOD,
 * fills defaults from the builder and calls launch. launch suspends until loadRemoteMedia reports
 * the load status through its callback. The scope-based overload passes that Boolean to
 * onLaunched, while the suspend overload drops it. No pid or timing gate is applied here.
 */
package com.melvero.mca.go.send2tv.utils.launch

import arrow.core.None
import arrow.core.Some
import arrow.core.getOrElse
import com.google.android.gms.cast.MediaInfo
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.pidToId
import com.melvero.mca.go.send2tv.utils.getRemoteMediaClient
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLaunchParamsBuilder
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.KoinComponent
import org.koin.core.inject
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Result
import org.json.JSONObject

class Send2TVLaunchImplChromeCast : Send2TVLaunch, KoinComponent {

    private val send2tvPlay: Send2TVPlay by inject()
    private val send2tvPairing: Send2TVPairing by inject()

    private suspend fun launch(mediaInfo: MediaInfo?, time: Long, autoPlay: Boolean, customData: JSONObject?) : Boolean {
        Send2TVLog.d { "launch($mediaInfo, $time, $autoPlay, ${customData ?: "NULL"})" }

        // The current remote content, the derived contentKey and the duration parsed from
        // contentId feed only the log line below and do not affect the load request.
        val content = when(val opContent = send2tvPlay.getSend2TVContentSuspend()) {
            is None -> opContent
            is Some -> opContent.t.content
        }

        val contentKey = content.getOrElse { "-1" }.pidToId()
        val duration = mediaInfo?.contentId?.toLongOrNull()
        Send2TVLog.v { "[SEND2TV][Send2TVPlay][launch] contentKey is '$contentKey' with duration = '$duration'" }

        // Resumes when the load callback fires. If the device is not connected, mediaInfo is null
        // or there is no remote media client, onLoad is called with false.
        return suspendCancellableCoroutine { continuation ->

            loadRemoteMedia(mediaInfo, time, autoPlay, customData) { status ->
                continuation.resume(status)
            }
        }
    }

    /**
     * Calls onLoad with false when not paired, when info is null or when there is no remote media
     * client; otherwise it calls onLoad with the success flag of the load result.
     */
    private fun loadRemoteMedia(info: MediaInfo?,
                                time: Long,
                                autoPlay: Boolean,
                                customData: JSONObject?,
                                onLoad: (Boolean) -> Unit) {
        Send2TVLog.v { "loadRemoteMedia($info, $time, $autoPlay, ${customData?.toString() ?: "NULL"})" }

        // Reports a failed load to the caller and returns.
        if (!send2tvPairing.isConnected()) {
            Send2TVLog.w { "We are not connected to the device, abort launch" }
            onLoad(false)
            return
        }

        info?.let {
            // Track state is reset before the new load request is built, and only when there is
            // media to load.
            send2tvPlay.resetTracks()

            val requestData = com.google.android.gms.cast.MediaLoadOptions.Builder().apply {
                setAutoplay(autoPlay)
                setCustomData(customData)

                // -1 keeps the receiver's default start position
                if (time != -1L) {
                    setPlayPosition(time)
                }

            }.build()

            // If getRemoteMediaClient returns null, the safe calls yield null and this elvis
            // reports false; the outer elvis covers a null info instead.
            getRemoteMediaClient()?.load(it, requestData)?.setResultCallback(object : ResultCallback<Result> {
                override fun onResult(result: Result) {
                    Send2TVLog.d { "Started the video playback: ${result.status.isSuccess}" }
                    onLoad(result.status.isSuccess)
                }
            }) ?: onLoad(false)
        } ?: onLoad(false)
    }

    override fun reset() {
    }

    override suspend fun launchRemoteMedia(builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean) {
        // forceLaunch and the load status are ignored here, but invalid custom data still throws
        // through this call.
        launchRemoteMediaStatus(builder)
    }

    /**
     * Throws NoClassDefFoundError, which is an Error rather than an Exception, when the custom
     * data is neither live nor VOD. A missing time becomes -1, the receiver default position, and
     * a missing autoPlay becomes true.
     */
    private suspend fun launchRemoteMediaStatus(builder: Send2TVLaunchParamsBuilder): Boolean {
        if (!builder.customData.isLive() && !builder.customData.isVod()) {
            throw NoClassDefFoundError("No valid ContentLauncher defined")
        }

        return launch(
            builder.mediaInfo.orNull(),
            builder.time.getOrElse { -1 },
            builder.autoPlay.getOrElse { true },
            builder.customData.orNull())
    }

    /**
     * forceLaunch is used only in the log line.
     */
    override fun launchRemoteMedia(scope: CoroutineScope, builder: Send2TVLaunchParamsBuilder, forceLaunch: Boolean, onLaunched: (Boolean) -> Unit) {
        Send2TVLog.d { "launchChromecast(builder, $forceLaunch)" }

        scope.launch {
            val status = launchRemoteMediaStatus(builder)

            // Reports the load status once launch returns. If launch throws,
            // this is never reached.
            onLaunched(status)
        }
    }

    /**
     * Every pid and mode is accepted, whatever is playing.
     */
    override fun canLaunchContent(launchContentPid: String, launchContentMode: Send2TVPlayerContent.ContentMode, forceLaunch: Boolean): Boolean = true
}
