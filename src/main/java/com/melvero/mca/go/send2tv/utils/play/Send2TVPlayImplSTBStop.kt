/*
 * Builds a suspend Player action that calls stop on whichever Player it receives.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.repository.player.Player

internal fun runStop(): suspend (Player) -> Unit = { player ->
    player.stop()
}
