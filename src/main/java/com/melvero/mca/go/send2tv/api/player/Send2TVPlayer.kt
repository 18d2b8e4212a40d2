/*
 * Declares suspending commands that control playback on a remote TV: transport, seeking, volume,
 * audio and subtitle track selection, and per-channel start-over or live jumps.
 */
package com.melvero.mca.go.send2tv.api.player

import arrow.core.Try

/**
 * Each command returns a Try for the caller to check.
 */
interface Send2TVPlayer {
    suspend fun play(): Try<Unit>

    suspend fun pause(): Try<Unit>

    suspend fun stop(): Try<Unit>

    suspend fun seek(position: Long): Try<Unit>

    suspend fun setVolume(volume: Int): Try<Unit>

    suspend fun setAudio(audio: String): Try<Unit>

    suspend fun setSubtitle(subtitle: String): Try<Unit>

    suspend fun startOver(channelId: String): Try<Unit>

    /**
     * Callers may leave out position, which then defaults to null.
     */
    suspend fun goToLive(channelId: String, position: Long? = null): Try<Unit>
}
