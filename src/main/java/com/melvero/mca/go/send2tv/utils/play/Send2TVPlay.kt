/*
 * Declares the playback contract for a send-to-TV session. It covers readable state such as pause,
 * mute, duration, tracks and device, along with playback and track commands as suspend functions.
 * Several plain properties also have suspend getters that answer the same question. A few calls
 * take a CoroutineScope instead of suspending.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.models.CastConfigurationItem
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import arrow.core.Option

interface Send2TVPlay {

    val isPaused: Boolean

    val isPlaying: Boolean

    val isMuted: Boolean

    val isStopped: Boolean

    val isPlaybackActive: Boolean

    val mediaDuration: Long

    val isReadyToCast: Boolean

    val subtitles: List<CastConfigurationItem>

    val audios: List<CastConfigurationItem>

    val isRequeringPin: Boolean

    val deviceName: String

    val deviceType: String

    val subtitleSelected: String

    val send2TVContent: Option<Send2TVPlayerContent>

    val remoteType: Option<RemoteType>

    val audioSelected: String

    var isPinChecked: Boolean

    //PIN
    var norvaRen: String?

    fun updateVolume(volume: Int, scope: CoroutineScope = GlobalScope)

    suspend fun setSelectedSubtitle(subtitleKey: String)

    suspend fun setSelectedAudio(audioKey: String)

    fun resetTracks()

    fun setPinRequested()

    /**
     * Non-suspend and suspend forms of the same check, keyed by content id and media type.
     */
    fun isPlayingNow(id: Long, mediaType: MediaType): Boolean

    suspend fun isPlayingNowSuspend(id: Long, mediaType: MediaType): Boolean

    suspend fun seek(position: Long)

    suspend fun play()

    suspend fun pause()

    suspend fun stop()

    suspend fun startOver(channelId: String)

    /**
     * position may be null and forceLaunch defaults to false. Like stop(scope), this call takes a
     * scope rather than suspending.
     */
    fun launchLive(scope: CoroutineScope, channelId: String, position: Long?, forceLaunch: Boolean = false)

    fun sendShowMiniguide()

    suspend fun sendSeekLive(timeStampInSeconds: Long)

    suspend fun isPausedSuspend(): Boolean

    suspend fun isPlayingSuspend(): Boolean

    suspend fun getMediaDurationSuspend(): Long

    suspend fun isMutedSuspend(): Boolean

    suspend fun getSend2TVContentSuspend(): Option<Send2TVPlayerContent>

    suspend fun isRequeringPinSuspend(): Boolean

    /**
     * Overload of the suspend stop for callers that hold a scope but are not inside a coroutine.
     */
    fun stop(scope: CoroutineScope)
}
