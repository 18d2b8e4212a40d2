package app.config2

import app.SessionFacade
import app.res.ResultListener
import app.usecase.user.IsUserServiceEnabledUseCase
import app.util.launchOptionalToCallback
import com.melvero.mca.gvpclient.model.type.ServiceTypeName
import kotlinx.coroutines.CoroutineScope
import services.repository.ServicesRepository
import app.debug.KoinProvider

/**
 * Config sub-interface for PVR (Personal Video Recording) feature configuration.
 *
 * Covers C-PVR and R-PVR feature toggles from global config,
 * service-availability checks via [ServicesRepository], and user-service
 * checks via [IsUserServiceEnabledUseCase].
 */
interface PvrConfiguration {

    /** Whether R-PVR is enabled by server configuration; gates N-PVR. */
    private val isNpvrEnabledInConfig: Boolean
        get() = SessionFacade.getGlobal()?.featureToggles?.rpvrEnabled ?: false

    /** Whether N-PVR is enabled, including the user-service portion (service + config + user). */
    suspend fun isNpvrEnabled(): Boolean {

        // The suspending user-service lookup runs only when both the service and the config allow
        // N-PVR.
        if (!isNpvrServiceAvailable) return false
        // N-PVR is gated by the R-PVR toggle, not by a separate N-PVR flag.
        if (!isNpvrEnabledInConfig) return false

        return isEnabledUserNPVR()
    }

    /** Whether C-PVR is fully enabled (service + config + user). */
    suspend fun isCpvrEnabledAsync(): Boolean {

        // Both checks must pass before the suspending user-service lookup; either one failing
        // gives false without it.
        if (!isCpvrServiceAvailable || !isCpvrEnabledInConfig) return false
        return isEnabledUserCPVR()
    }

    // ── PVR master gate ───────────────────────────────────────────────────

    /** Whether either C-PVR or N-PVR is enabled. */
    suspend fun isEnabledPVR(): Boolean = isCpvrEnabledAsync() || isNpvrEnabled()

    // ── C-PVR (cable PVR) ─────────────────────────────────────────────────

    /** Whether the Cable service is available to PVR activation for the current user/service.*/
    private val isCpvrServiceAvailable: Boolean
        get() = KoinProvider.getKoin().get<ServicesRepository>(ServicesRepository::class, null, null).hasCablePvr()

    /** Whether C-PVR is enabled by server configuration. */
    val isCpvrEnabledInConfig: Boolean
        get() = SessionFacade.getGlobal()?.featureToggles?.cpvrEnabled ?: false

    // ── N-PVR (network PVR) ───────────────────────────────────────────────

    /** Whether the network PVR service is available to the user. */
    private val isNpvrServiceAvailable: Boolean
        get() = KoinProvider.getKoin().get<ServicesRepository>(ServicesRepository::class, null, null).hasNetworkPvr()

    /** The service-level C-PVR property. */
    suspend fun isEnabledUserCPVR(): Boolean {
        // Looked up on every call because an interface cannot hold a backing field to keep the
        // instance.
        return KoinProvider.getKoin().get<IsUserServiceEnabledUseCase>(IsUserServiceEnabledUseCase::class, null, null).isEnabled(ServiceTypeName.C_PVR)
    }

    /** The service-level N-PVR property. */
    suspend fun isEnabledUserNPVR (): Boolean {
        // The same use case as for C-PVR, asked about the N-PVR service type.
        return KoinProvider.getKoin().get<IsUserServiceEnabledUseCase>(IsUserServiceEnabledUseCase::class, null, null).isEnabled(ServiceTypeName.N_PVR)
    }

    /** Callback variant of [isCpvrEnabledAsync], launched in [scope]. */
    fun isCpvrEnabled(listener: ResultListener<Boolean>, scope: CoroutineScope) {
        // This is for callers that cannot suspend. The result of isCpvrEnabledAsync goes to
        // listener from a coroutine launched in scope.
        launchOptionalToCallback( block = {isCpvrEnabledAsync()}, callback = listener, scope = scope)
    }
}
