/*
 * Holds the playback details of one video: its stream and DRM values, resume position, subtitles
 * and type fields, plus a mutable finalUrl that starts as originalVideoUrl and can later be
 * changed on its own. Identity rests on id alone, so equals and hashCode agree, and two instances
 * with different URLs or titles still count as the same video in sets and maps. The type checks
 * compare mediaType against fixed codes, or playerType against PlayerType constants.
 */
package com.lordalin.video.stv.common.model

import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.util.QueryStrings
import com.lordalin.video.stv.common.bridge.PlayerType

class Video(
    var id: Long,
    var title: String?,
    var description: String?,
    var licenseServerUrl: String?,
    var customData: String?,
    val duration: Long,
    val position: Long,
    var subtitleId: Long,
    var audioCode: String?,
    var originalVideoUrl: String,
    var videoQuality: String?,
    var subtitles: List<Subtitle>,
    var movieId: String?,
    var subscriptionIds: String? = null,
    var mediaType: String? = null,
    var hasToSaveResumeInfo: Boolean = true,
    var commercializationType: CommercializationType = CommercializationType.UNKNOWN,
    private val playerType: PlayerType,
    private val is4k: Boolean = false,
) {
    /**
     * Final Url used to start video
     */
    var finalUrl: String? = originalVideoUrl

    // If id is equal, it should be the same video
    override fun equals(other: Any?): Boolean {
        // Only id is compared, so a Video with id 5 equals any other Video with id 5 whatever its
        // other fields hold.
        return (other is Video) && (id == other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Worked out on every read by passing movieId to QueryStrings.parseLong; nothing is cached, so
     * a change to movieId shows up at once.
     */
    val movieIdWithoutPrefix: Long
        get() = QueryStrings.parseLong(movieId)

    fun getPlayerType(): PlayerType {
        return playerType
    }

    fun is4k(): Boolean {
        return is4k
    }

    fun isLive(): Boolean = mediaType == "LCH"

    /**
     * The live code is one of the three accepted codes, so every video for which isLive is true is
     * also playable.
     */
    fun isPlayable(): Boolean =
        (mediaType == "MOV" || mediaType == "EPI" || mediaType == "LCH")

    /**
     * Compares against the enum's toString result rather than a literal, so the check follows
     * whatever string ItemType.REC renders as.
     */
    fun isRecording(): Boolean = mediaType == ItemType.REC.toString()

    fun isStartOver(): Boolean = playerType == PlayerType.PLAYER_TYPE_STARTOVER

    fun isTvPlayer(): Boolean = playerType == PlayerType.PLAYER_TYPE_TV

    /**
     * Prints the URLs, DRM fields and position, but not description, subtitles or mediaType.
     */
    override fun toString(): String {
        return "Video [id=" + id + ", title='" + title + '\''.toString() +
                ", originalVideoUrl=" + originalVideoUrl +
                ", finalUrl=" + finalUrl +
                "customData=" + customData +
                ", licenseServerUrl=" + licenseServerUrl +
                ", position=" + position +
                ", commercializationType=" + commercializationType +
                ']'.toString()
    }

    companion object {
        const val ENABLE_FAKE_PLAY = false

        // Stream used for testing
        private val TEST_URL = arrayOf(
            "https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8"
        )
    }
}
