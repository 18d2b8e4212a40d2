/*
 * Suspending yes-or-no check for a channel pid at a position given in seconds.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

interface Send2TVIsAdvanceTVEnabledUseCase {
    suspend operator fun invoke(
        channelPid: String,
        positionInSeconds: Long
    ): Boolean
}
