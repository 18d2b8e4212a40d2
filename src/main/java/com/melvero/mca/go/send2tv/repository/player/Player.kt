package com.melvero.mca.go.send2tv.repository.player

import app.tuple.Outcome

interface Player {

    suspend fun play(): Outcome<Unit>
    suspend fun pause(): Outcome<Unit>
    suspend fun stop(): Outcome<Unit>
    suspend fun seek(position: Long): Outcome<Unit>
    suspend fun startOver(channelId: String): Outcome<Unit>
    /**
     * Implementations cannot redeclare the null default for position, so callers that omit it get
     * null from this declaration.
     */
    suspend fun goToLive(channelId: String, position: Long? = null): Outcome<Unit>
    suspend fun setVolume(volume: Int): Outcome<Unit>
    suspend fun setAudio(audio: String): Outcome<Unit>
    suspend fun setSubtitle(subtitle: String): Outcome<Unit>
}
