/*
 * Declares start, stop, listener registration and clearing operations for a player controller.
 */
package com.melvero.mca.go.send2tv.utils.player

interface Send2TVPlayerController {
    fun start()
    fun stop()
    fun registerPlayerListener(listener: Send2TVPlayerListener)
    fun unregisterPlayerListener()
    fun clear()
}
