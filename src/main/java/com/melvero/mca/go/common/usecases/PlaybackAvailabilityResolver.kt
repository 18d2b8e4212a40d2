/*
 * Single-method contract that maps a playable item to an availability state.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.PlayableItem

fun interface PlaybackAvailabilityResolver {
    fun resolve(playableItem: PlayableItem): PlaybackAvailability
}
