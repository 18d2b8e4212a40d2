/*
 * Derives live-TV related settings from three sources: the session config, instance settings, and
 * services resolved from Koin on each access. isLiveEnabledSuspend requires the OTT setting. When
 * the services repository reports live TV, it further asks the user-service use case whether
 * LIVE_TV is enabled. The two legacy entry points wrap the interface's isLiveEnabled, one through
 * a callback launcher and one by blocking.
 */
package app.config2

import app.SessionFacade
import app.debug.KoinProvider
import app.res.ResultListener
import app.usecase.user.IsUserServiceEnabledUseCase
import app.util.launchOptionalToCallback
import com.melvero.mca.gvpclient.model.type.ServiceTypeName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import services.repository.ServicesRepository

val LiveConfiguration.webClientUrl: String
    get() {
        // Prefers the global web client URL, then the uniapi URL, then an empty string.
        var url = SessionFacade.global?.general?.webClient
            ?: SessionFacade.appConfig.uniapi.getUrl().orEmpty()
        if (!url.startsWith("http")) url = "https://$url"
        return if (url.endsWith("/")) url.dropLast(1) else url
    }

val LiveConfiguration.isLiveNowEnabled: Boolean
    get() {
        val servicesRepository = KoinProvider.getKoin().get<ServicesRepository>()
        return servicesRepository.hasAdvancedTv()
    }

suspend fun LiveConfiguration.isLiveEnabledSuspend(): Boolean {
    // Short-circuiting means the use case is only resolved and queried when both OTT and live TV
    // are present. Without live TV, the OTT setting alone decides.
    return isLiveOttSetting && (if (isLiveNowSetting) {
        val useCase = KoinProvider.getKoin().get<IsUserServiceEnabledUseCase>()
        useCase.isEnabled(ServiceTypeName.LIVE_TV)
    } else true)
}

fun LiveConfiguration.isEnabledLiveLegacy(listener: ResultListener<Boolean>, scope: CoroutineScope) {
    launchOptionalToCallback({ isLiveEnabled() }, listener, scope)
}

fun LiveConfiguration.isEnabledLiveLegacyRunBlocking(): Boolean {
    // Blocks the calling thread until the suspend check finishes.
    return runBlocking { isLiveEnabled() }
}

/**
 * A missing instanceSettings counts as disabled.
 */
private val LiveConfiguration.isLiveOttSetting: Boolean
    get() = SessionFacade.instanceSettings?.isEnabledLiveOtt ?: false

private val LiveConfiguration.isLiveNowSetting: Boolean
    get() {
        val servicesRepository = KoinProvider.getKoin().get<ServicesRepository>()
        return servicesRepository.hasLiveTv()
    }
