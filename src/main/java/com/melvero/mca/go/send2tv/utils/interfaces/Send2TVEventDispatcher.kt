/*
 * Callback contract through which cast code reports events: player launch, pairing PIN requests,
 * playback progress, tracks, volume, errors, disconnects and whether the player should close or
 * continue locally.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.models.CastErrorType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent

interface Send2TVEventDispatcher {
    /**
     * The onError callback receives a message string describing a launch failure.
     */
    suspend fun onLaunchPlayer(
        content: Send2TVPlayerContent,
        disableLaunchToRemote: Boolean,
        onError: (String) -> Unit
    )

    fun onCastReady()
    fun onCastPinRequest()
    fun onCastPinRequestExpired()
    fun onCastPlaying()
    fun onCastPaused()

    fun onCastBuffering()
    fun onCastStreamProgress(value: Long)
    fun onCastProgressUpdated(elapsedTime: Long, currentPosition: Long)
    fun onCastSubtitlesReceived()
    fun onCastAudiosReceived()
    fun onCastStateChanged(reason: Int)
    fun onCastVolumeChanged(volume: Boolean)
    fun onCastIdle(reason: Int)
    /**
     * titleRes defaults to null, so callers can pass only the error type and the message.
     */
    fun onCastError(castErrorType: CastErrorType, titleRes: Int? = null, msg: String)
    fun onCastWarning(message: String?)
    fun onCastUpdateContent(contentId: String, progress: Long)
    fun onCastDisconnect(reason: Int)
    fun onClickVolumeButton()
    fun onPlayerShouldBeClosed()
    fun onPlayerShouldContinueInLocal()
}
