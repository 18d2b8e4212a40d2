package app.res

import app.di3.ModuleRegistry
import app.util.ContentRepository
import kotlinx.coroutines.launch

/**
 * Set by initOnce() after the modules load and never reset.
 */
private var cleanupDone = false

/**
 * Cleans the session data of the GVP client on the default coroutine scope.
 */
fun cleanSessionData() {
    // Fire-and-forget: this returns before the cleanup has finished.
    val scope = ContentRepository.getDefaultCoroutineScope()
    scope.launch {
        cleanSessionGVPData()
    }
}

suspend fun cleanSessionGVPData() {
    ContentRepository.run {
        // The session is cleared before any cache is reset.
        authRepository().clearSession()

        detailCache().reset()
        homeCache().reset()
        itemCache().clear()
        listCache().reset()
        playerCache().reset()
        searchCache().reset()
        trackingCache().reset()
        playbackCache().reset()
        channelCache().reset()
        profileRepository().clearSelectedProfile()
        ratingCache().reset()
        settingsCache().reset()
        subscriptionCache().reset()
        offersCache().reset()

        favoritesCache().reset()

        // Runs last, after the session, the selected profile and every cache have been cleared.
        userRepository().refreshUser()
    }
}

// Loads the modules only on the first call
fun initOnce() {
    if (cleanupDone) return
    ModuleRegistry.loadModules()
    cleanupDone = true
}
