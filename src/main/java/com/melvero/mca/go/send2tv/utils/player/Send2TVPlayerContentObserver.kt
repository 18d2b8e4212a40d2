package com.melvero.mca.go.send2tv.utils.player

/**
 * Watches the remote content while the local player shows it.
 */
interface Send2TVPlayerContentObserver {

    fun startObserving()

    fun stopObserving()
}
