/*
 * Exposes player control by delegating to a player manager and a content observer, both taken from
 * Koin on first use. Starting refreshes content from the remote and then observes. Stopping
 * unregisters the listener and stops observing, but does not call the manager's clear. Only clear
 * and session cleanup reach that.
 */
package com.melvero.mca.go.send2tv.utils.player

import cleanup.SessionCleaner
import org.koin.core.KoinComponent

class Send2TVPlayerControllerImpl: Send2TVPlayerController, SessionCleaner, KoinComponent {

    private val playerManager: Send2TVPlayerManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get(Send2TVPlayerManager::class, null, null) }
    private val playerContentObserver: Send2TVPlayerContentObserver by lazy(LazyThreadSafetyMode.NONE) { getKoin().get(Send2TVPlayerContentObserver::class, null, null) }

    override fun start() {
        // The manager handles the remote content update before the observer subscribes.
        playerManager.onContentUpdatedInRemote()
        playerContentObserver.startObserving()
    }

    override fun stop() {
        playerManager.unregisterListener()
        playerContentObserver.stopObserving()
    }

    override fun registerPlayerListener(listener: Send2TVPlayerListener) {
        playerManager.registerListener(listener)
    }

    override fun unregisterPlayerListener() {
        playerManager.unregisterListener()
    }

    override fun clear() {
        playerManager.clear()
    }

    /** On sign-out the remote player's session state goes with the rest (cleanSessionPayTVData). */
    override fun clearSession() = clear()
}
