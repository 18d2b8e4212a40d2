package com.melvero.mca.go.common.usecases

/**
 * The resolver checks for expiry before it checks media, so an expired item that has media still
 * reports ExpiredAvailability.
 */
sealed class PlaybackAvailability {

    /**
     * Marks playback as unavailable because item expiration or license end
     * dates have elapsed or are missing.
     */
    object ExpiredAvailability : PlaybackAvailability()

    /**
     * Marks playback as available when the item dates are valid and at least
     * one movie media exists.
     */
    object PlayableAvailability : PlaybackAvailability()

    /**
     * Marks playback as unavailable when item dates are valid but no
     * movie media exists.
     */
    object NoMediaAvailability : PlaybackAvailability()
}
