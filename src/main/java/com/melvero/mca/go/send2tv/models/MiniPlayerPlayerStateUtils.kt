/*
 * Maps a remote PlayState to the mini-player state, passing the content through; only PinRequest
 * also receives the remote type.
 */
@file:JvmName("MiniPlayerPlayerStateKt")

package com.melvero.mca.go.send2tv.models

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.playerState.PlayState

fun PlayState.toSend2MiniplayerState (miniplayerContent : MiniplayerContent, remoteType : RemoteType) : MiniPlayerPlayerState {
    return when(this){
        PlayState.LOADING -> Loading(miniplayerContent)
        // Note the swap: PLAYING yields Pause and PAUSED yields Play, and any other state also
        // yields Play.
        PlayState.PLAYING -> Pause(miniplayerContent)
        PlayState.PAUSED -> Play(miniplayerContent)
        PlayState.PIN_REQUEST -> PinRequest(miniplayerContent, remoteType)
        else -> Play(miniplayerContent)
    }
}
