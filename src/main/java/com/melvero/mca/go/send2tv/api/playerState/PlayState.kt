/*
 * Models the remote player's playback state and turns it into the miniplayer's state model. Each
 * is-function is a single equality check against one constant. toSend2MiniplayerState picks one
 * model type per state and passes the same content to each.
 */
package com.melvero.mca.go.send2tv.api.playerState

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.models.Loading
import com.melvero.mca.go.send2tv.models.MiniPlayerPlayerState
import com.melvero.mca.go.send2tv.models.MiniplayerContent
import com.melvero.mca.go.send2tv.models.Pause
import com.melvero.mca.go.send2tv.models.PinRequest
import com.melvero.mca.go.send2tv.models.Play

enum class PlayState {
    STOPPED,
    PLAYING,
    PAUSED,
    LOADING,
    PIN_REQUEST
}

fun PlayState.isStopped(): Boolean = this == PlayState.STOPPED

fun PlayState.isPlaying(): Boolean = this == PlayState.PLAYING

fun PlayState.isPaused(): Boolean = this == PlayState.PAUSED

fun PlayState.isLoading(): Boolean = this == PlayState.LOADING

fun PlayState.isPinRequest(): Boolean = this == PlayState.PIN_REQUEST

/**
 * remoteType reaches the result only for PIN_REQUEST, and every other state ignores it.
 */
fun PlayState.toSend2MiniplayerState(miniplayerContent: MiniplayerContent, remoteType: RemoteType) : MiniPlayerPlayerState {
    return when (this) {
        PlayState.STOPPED -> {
            Play(miniplayerContent)
        }
        // A playing session yields Pause, while STOPPED and PAUSED both yield Play, so the model
        // is the opposite of the current play state.
        PlayState.PLAYING -> {
            Pause(miniplayerContent)
        }
        PlayState.PAUSED -> {
            Play(miniplayerContent)
        }
        PlayState.LOADING -> {
            Loading(miniplayerContent)
        }
        PlayState.PIN_REQUEST -> {
            PinRequest(miniplayerContent, remoteType)
        }
        else -> {
            Play(miniplayerContent)
        }
    }
}
