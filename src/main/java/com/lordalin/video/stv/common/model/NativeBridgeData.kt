package com.lordalin.video.stv.common.model

/**
 * Sealed: a when expression over every subclass needs no else branch.
 */
sealed class NativeBridgeData {
    data class Position(
        val position: Long,
        val url: String
    ) : NativeBridgeData()

    data class PlayerClosedInfo(
        val url: String,
        val playerError: String? = null
    ) : NativeBridgeData()

    data class NetflixLaunchFromSearch(
        val source: String,
        val url: String,
        val item: NetflixLaunchItem
    ) : NativeBridgeData()

    /**
     * Also a subclass itself, besides being nested in NetflixLaunchFromSearch.
     */
    data class NetflixLaunchItem(
        val type: String,
        val id: String,
        val recommId: String,
        val recommSourceId: String
    ) : NativeBridgeData()

    data class PlaybackStateReport(
        val playbackState: String,
        val originalUrl: String,
        val currentPosition: Long,
        val rewindJump: RewindJump?
    ) : NativeBridgeData()
}
