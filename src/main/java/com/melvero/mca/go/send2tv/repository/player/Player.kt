/*
 * Declares remote playback control as suspending calls, so callers must run them from a coroutine;
 * each returns Try<Unit>, carrying failure as a value rather than a thrown exception.
 */
package com.melvero.mca.go.send2tv.repository.player

import arrow.core.Try

interface Player {

    suspend fun play(): Try<Unit>
    suspend fun pause(): Try<Unit>
    suspend fun stop(): Try<Unit>
    suspend fun seek(position: Long): Try<Unit>
    suspend fun startOver(channelId: String): Try<Unit>
    /**
     * position is nullable and defaults to null, so callers may omit it.
     */
    suspend fun goToLive(channelId: String, position: Long? = null): Try<Unit>
    suspend fun setVolume(volume: Int): Try<Unit>
    suspend fun setAudio(audio: String): Try<Unit>
    suspend fun setSubtitle(subtitle: String): Try<Unit>
}
