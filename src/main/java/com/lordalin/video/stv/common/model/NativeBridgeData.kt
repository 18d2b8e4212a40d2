/*
 * Closed set of immutable payload shapes, so a when over NativeBridgeData can cover all five
 * subtypes without an else branch.
 */
package com.lordalin.video.stv.common.model

sealed class NativeBridgeData {
    data class Position(
        val value: Long,
        val token: String
    ) : NativeBridgeData()

    /**
     * Only type has a default, so callers may omit it.
     */
    data class PlayerClosedInfo(
        val url: String,
        val type: String? = null
    ) : NativeBridgeData()

    /**
     * The nested item is itself a NativeBridgeData subtype, so it also matches on its own.
     */
    data class NetflixLaunchFromSearch(
        val source: String,
        val url: String,
        val item: NetflixLaunchItem
    ) : NativeBridgeData()

    data class NetflixLaunchItem(
        val id: String,
        val pid: String,
        val title: String,
        val uxReference: String
    ) : NativeBridgeData()

    /**
     * rewindJump may be null; the other three fields are required.
     */
    data class PlaybackStateReport(
        val playerState: String,
        val token: String,
        val time: Long,
        val rewindJump: RewindJump?
    ) : NativeBridgeData()
}
