package com.melvero.mca.go.send2tv.api.player

import app.tuple.Outcome

/**
 * Each command returns an Outcome for the caller to check.
 */
interface Send2TVPlayer {
    suspend fun play(): Outcome<Unit>

    suspend fun pause(): Outcome<Unit>

    suspend fun stop(): Outcome<Unit>

    suspend fun seek(position: Long): Outcome<Unit>

    suspend fun setVolume(volume: Int): Outcome<Unit>

    suspend fun setAudio(audio: String): Outcome<Unit>

    suspend fun setSubtitle(subtitle: String): Outcome<Unit>

    suspend fun startOver(channelId: String): Outcome<Unit>

    /**
     * position may be left out and then defaults to null.
     */
    suspend fun goToLive(channelId: String, position: Long? = null): Outcome<Unit>
}
