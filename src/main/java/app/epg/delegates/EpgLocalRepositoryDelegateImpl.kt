/*
 * Non-suspending calls launch their work on Koin's default scope and return at once, while
 * suspending calls and the version property reach the store directly.
 */
package app.epg.delegates

import app.di3.CoroutineModule
import cache.local.EpgSyncState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

/**
 * Forwards EPG local repository calls to the [EpgSyncState] resolved from Koin.
 */
class EpgLocalRepositoryDelegateImpl : EpgLocalRepositoryDelegate, KoinComponent {

    /**
     * Resolved on first use and reused afterwards; NONE mode takes no lock on that first access.
     */
    private val storeLazy by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<EpgSyncState>() }
    private fun getStore(): EpgSyncState = storeLazy

    override val currentEpgVersion: Long
        get() = getStore().epgVersion

    override suspend fun cleanEPGSuspend(epgVersion: Long?) {
        val store = getStore()
        // Without a version, only isRefreshNeeded is called and its result is not used.
        if (epgVersion == null) {
            store.isRefreshNeeded()
        } else {
            // Write the given version, then reset through -1 to 0.
            store.saveEpgVersion(epgVersion)
            store.saveEpgVersion(-1)
            store.saveEpgVersion(0)
        }
    }

    override fun cleanEPG() {
        val scope = getKoin().get<CoroutineScope>(CoroutineModule.defaultScopeName)
        // Runs the null-version branch of cleanEPGSuspend, which callers cannot await.
        scope.launch { cleanEPGSuspend() }
    }

    override fun cleanLastPlayedChannels() {
        val scope = getKoin().get<CoroutineScope>(CoroutineModule.defaultScopeName)
        scope.launch { getStore().refreshEpg() }
    }

    override suspend fun isEpgStale(): Boolean {
        return getStore().hasEpgData
    }
}
