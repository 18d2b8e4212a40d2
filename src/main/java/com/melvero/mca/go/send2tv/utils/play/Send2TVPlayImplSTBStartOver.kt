/*
 * Builds a suspend Player action that starts the captured channel over.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.repository.player.Player

internal fun runStartOver(channelId: String): suspend (Player) -> Unit = { player ->
    player.startOver(channelId)
}
