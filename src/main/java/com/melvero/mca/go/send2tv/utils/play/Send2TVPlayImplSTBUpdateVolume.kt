/*
 * Builds a suspend Player action that sets the volume, recording it on stb only after setVolume
 * returns.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.repository.player.Player
import arrow.core.Option

internal fun runUpdateVolume(volume: Int, stb: Send2TVPlayImplSTB): suspend (Player) -> Unit = { player ->
	player.setVolume(volume)
	stb.currentVolume = Option.just(volume)
}
