package app.config2

import app.SessionCallbacks
import app.SessionFacade
import app.debug.KoinProvider

/**
 * Implementation of [CastConfiguration] using [SessionFacade] and the orchestrator's [SessionCallbacks].
 *
 * Chromecast app ID and receiver ID both use a two-layer fallback (orchestrator → session config).
 */
internal class CastConfigurationImpl : CastConfiguration {

    /** Cached Chromecast app ID, resolved on first access from the two-layer fallback chain. */
    private var cachedChromecastAppId: String? = null

    override val chromecastAppId: String?
        get() {
            // Only a non-null result is cached; a null resolution is retried on each access, and a
            // cached ID is never refreshed.
            if (cachedChromecastAppId == null) {
                cachedChromecastAppId = resolveChromecastAppId()
            }
            return cachedChromecastAppId
        }

    /**
     * Unlike the app ID, the receiver ID is resolved again on every read.
     */
    override val chromecastReceiverId: String?
        get() = resolveChromecastReceiverId()

    /**
     * Resolve Chromecast app ID with two-layer fallback.
     *
     * First checks the orchestrator's [SessionCallbacks];
     * if null or empty, falls back to the cast ID of the session config.
     */
    private fun resolveChromecastAppId(): String? {
        // Callbacks are looked up only when the orchestrator is enabled; otherwise the session
        // config is the only source.
        val sessionCallbacks: SessionCallbacks? = if (SessionFacade.isOrchestratorEnabled()) {
            KoinProvider.getKoin().getOrNull<SessionCallbacks>(
                SessionCallbacks::class,
                null,
                null
            )
        } else {
            null
        }
        var result = sessionCallbacks?.let {
            val castAppId = it.getCastAppId()
            // An empty orchestrator ID counts as missing, so the session cast ID is used instead.
            if (castAppId != null && castAppId.isNotEmpty()) castAppId else null
        }
        if (result == null) {
            result = SessionFacade.getConfig().castConfiguration?.castId
        }
        return result
    }

    /**
     * Resolve Chromecast receiver ID with two-layer fallback.
     *
     * First checks the orchestrator's [SessionCallbacks];
     * if null, falls back to the cast language of the session config.
     */
    private fun resolveChromecastReceiverId(): String? {
        val sessionCallbacks: SessionCallbacks? = if (SessionFacade.isOrchestratorEnabled()) {
            KoinProvider.getKoin().getOrNull<SessionCallbacks>(
                SessionCallbacks::class,
                null,
                null
            )
        } else {
            null
        }
        // Only null falls back here; an empty orchestrator receiver ID is returned as is, and the
        // fallback is the cast language.
        var result = sessionCallbacks?.castReceiverId
        if (result == null) {
            result = SessionFacade.getConfig().castConfiguration?.castLanguage
        }
        return result
    }
}
