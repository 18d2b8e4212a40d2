/*
 * Defines a closed set of command payloads as subclasses of one sealed class, so a when over
 * ActionData can cover every command without an else branch. Property names follow the JSON keys
 * Gson reads, and @SerializedName maps the keys value and id.
 */
package com.lordalin.video.stv.common.model

import com.google.gson.annotations.SerializedName

/**
 * Commands.
 */
sealed class ActionData {

    /**
     * Every field but media is nullable, so a payload may omit it; media is a LiveMedia, unlike
     * the VodMedia of the VOD and PVR commands.
     */
    data class PlayLiveContent(
        val isStartingPlayer: Boolean?,
        val media: LiveMedia,
        val position: Int?,
        val url: String?,
        val rewindJump: RewindJump?,
    ) :
        ActionData()

    data class PlayVodContent(
        val isResuming: Boolean?,
        val media: VodMedia,
        val position: Int?,
        val resumeAudioCode: String?,
        val resumeSubtitleId: Int?,
        val url: String?,
    ) :
        ActionData()

    data class PlayPVRContent(
        val media: VodMedia,
        val position: Int?,
    ) :
        ActionData()

    data class StopVideo(val url: String) : ActionData()

    /**
     * SetPosition reads the same JSON key, value, so only the chosen subclass decides whether a
     * number is a speed or a position.
     */
    data class SetSpeed(@SerializedName("value") val speed: Double) : ActionData()

    data class SetPosition(@SerializedName("value") val position: Double) : ActionData()

    /**
     * The JSON key id fills audioTrackId, and every field here is non-null.
     */
    data class SetAudio(
        val bitrate: Int,
        val containerMimeType: String,
        val dvbLanguage: String,
        @SerializedName("id") val audioTrackId: String,
        val language: String,
        val name: String,
        val sampleMimeType: String,
        val sampleRate: Int,
    ) : ActionData()

    data class SetSubtitle(
        val gvpId: Double?,
        val language: String?,
        val dvbLanguage: String?,
        val url: String?,
        val value: String?,
    ) :
        ActionData()

    data class OpenNetflixDetail(
        val sourceType: Int,
        val url: String
    ) : ActionData()

    data class OpenNetflixHome(
        val sourceType: Int,
    ) : ActionData()

    data class OpenAmazon(
        val source: String,
        val url: String,
    ) : ActionData()
}
