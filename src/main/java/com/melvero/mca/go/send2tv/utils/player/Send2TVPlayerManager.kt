/*
 * Declares operations for remote content updates, forced refreshes, listener registration and
 * clearing.
 */
package com.melvero.mca.go.send2tv.utils.player

interface Send2TVPlayerManager {
    fun onContentUpdatedInRemote()
    fun forceUpdate()
    fun registerListener(listener: Send2TVPlayerListener)
    fun unregisterListener()
    fun clear()
}
