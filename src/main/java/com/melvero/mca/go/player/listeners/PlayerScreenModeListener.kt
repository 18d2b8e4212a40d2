package com.melvero.mca.go.player.listeners

/**
 * Implemented by an activity that hosts the home autoplay player: told when the player goes full
 * screen (onStart) and back to embedded (onStop).
 */
interface PlayerScreenModeListener {
    fun onStart()
    fun onStop()
}
