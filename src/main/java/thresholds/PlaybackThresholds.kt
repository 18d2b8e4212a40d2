package thresholds

import app.SessionFacade

/** Playback positions that change what the player records about a content. */
object PlaybackThresholds {
    /**
     * Seconds past which a movie counts as watched: the resume lower bound of the player key values
     * (60 when unset, as PlayerConfig.resumeLowerBound).
     */
    fun watchedThreshold(): Long =
        (SessionFacade.keyValues?.gvpPlayer?.resume?.lowerBound?.takeIf { it >= 0 } ?: 60).toLong()
}
