package app.amazon

import android.app.Activity
import analytics.AnalyticsTracker
import app.SessionFacade
import app.auth3.GetAmazonTokenUseCase
import app.dialogs2.AlertHelper
import app.display.ScreenUtils
import app.error.ApiException
import app.loader.EventDispatcher
import app.res.ResultCallback2
import app.res.isSessionAnonymous
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.getActionType
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.type.AmazonActionType
import services.ServiceLocator
import org.koin.core.KoinComponent
import producers.CompanyProducerRepository
import services.repository.ServicesRepository
import session.usecases.SessionSupplier

/**
 * Utilidades y flujos de alto nivel para el módulo Amazon.
 *
 * Convierte tokens/acciones de [AmazonToken] y [AmazonActionType]
 * en acciones de UI concretas (abrir activación, abrir redirect, mostrar diálogos/errores).
 */
object AmazonBundleActivator : KoinComponent {
    /** Repositorio de productores; indica si un proveedor es Amazon. */
    private val productService: CompanyProducerRepository by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE adds no locking, so a first access from two threads at once
        // can run this initializer twice.
        getKoin().get<CompanyProducerRepository>()
    }

    /** Servicio de entitlements/suscripciones. */
    private val entitlementService: ServicesRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ServicesRepository>()
    }

    /** Caso de uso que obtiene el token de Amazon. */
    private val activationManager: GetAmazonTokenUseCase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<GetAmazonTokenUseCase>()
    }

    /** Proveedor de la sesión (para verificar anónimos). */
    private val authService: SessionSupplier by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SessionSupplier>()
    }

    /** Evita lanzar múltiples flujos de activación en paralelo. */
    private var isFlowActive = false

    /**
     * Si no hay URL de activación guardada en sesión, abre la URL recibida;
     * en caso contrario, muestra el diálogo de activación.
     */
    private fun openActivationUrl(activity: Activity?, url: String) =
        SessionFacade.instance.getAmazonActivationUrl().let { redirect ->
            if (redirect.isNullOrEmpty()) {
                AnalyticsTracker.trackAmazonActivation()
                EventDispatcher.postTextEvent(url)
            } else {
                showActivationDialog(activity, redirect)
            }
        }

    /** Solicita activación (token/url) al caso de uso y propaga resultado por callback. */
    private fun requestActivation(activity: Activity?, redirect: String?) {
        // Asynchronous: this returns at once, and the flow ends later in ActivationCallback.
        activationManager(ActivationCallback(activity, redirect), ServiceLocator.getDefaultCoroutineScope())
    }

    /**
     * Callback para el resultado del caso de uso de activación.
     */
    private class ActivationCallback(
        private val activity: Activity?,
        private val redirect: String?
    ) : ResultCallback2<AmazonToken> {

        override fun onResult(result: AmazonToken) {
            handleToken(activity, redirect, result)
        }

        /**
         * Every ApiException ends in the generic error, which also clears isFlowActive.
         */
        override fun onError(exception: ApiException) {
            showDefaultError()
        }
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Reglas de elegibilidad y consultas de negocio para habilitar features Amazon

    /** Verifica si el PID es elegible para Amazon según sesión y reglas. */
    fun isPidEligible(pid: String?): Boolean {
        var eligible = false
        // An anonymous session is never eligible. A null pid, or a null from isAmazonPid, also
        // gives false.
        if (!authService.invoke().isSessionAnonymous()) {
            eligible = pid?.let { (SessionFacade.instance.isAmazonPid(it) ?: false) } ?: false
        }
        return eligible
    }

    /** Determina si un ítem BFF proviene de Amazon por su productor. */
    fun isAmazonItem(bffVoDItem: BFFItem): Boolean {
        var isAmazon = false
        if (!authService.invoke().isSessionAnonymous()) {
            // The nullable equals gives false for a null producer or title. The match is exact and
            // case-sensitive.
            isAmazon = bffVoDItem.producer?.title.equals("Amazon")
        }
        return isAmazon
    }

    /** Determina si un VoD del catálogo clásico es de Amazon por su providerId. */
    fun isAmazonVodItem(vodCatalogItem: VoDItem?): Boolean {
        var isAmazon = false
        if (!authService.invoke().isSessionAnonymous()) {
            isAmazon = vodCatalogItem?.let {
                productService.isAmazonProvider(it.providerId)
            } ?: false
        }
        return isAmazon
    }

    /** Determina si una suscripción está gestionada por Amazon. */
    fun isAmazonSubscription(subscription: Subscription?): Boolean {
        var isAmazon = false
        if (!authService.invoke().isSessionAnonymous()) {
            isAmazon = subscription?.let {
                entitlementService.hasAmazonHardBundle(it)
            } ?: false
        }
        return isAmazon
    }

    /**
     * Abre la URL si [ScreenUtils] la da por válida;
     * si no, intenta usar el redirect guardado o muestra error por defecto.
     */
    private fun openRedirectOrFallback(url: String?) {
        // Doesn't touch isFlowActive unless it ends in showDefaultError; callers clear it
        // themselves.
        if (ScreenUtils.isValidUrl(url)) {
            EventDispatcher.postMessage(url)
        } else {
            // Falls back to the redirect stored in the session when the received URL isn't valid.
            val redirect = SessionFacade.instance.getAmazonRedirectUrl()
            if (ScreenUtils.isValidUrl(redirect)) {
                EventDispatcher.postMessage(redirect)
            } else {
                showDefaultError()
            }
        }
    }

    /**
     * Lógica principal según [AmazonActionType]:
     * - ACTIVATE_ACCOUNT → abre URL de activación
     * - REDIRECT → gestiona el redirect recibido
     * - AMAZON_COMMERCIAL_ACTION y resto → error por defecto
     */
    private fun handleToken(activity: Activity?, redirect: String?, token: AmazonToken) {
        val type = token.getActionType()
        when (type) {
            // ACTIVATE_ACCOUNT without a url is treated as an error.
            AmazonActionType.ACTIVATE_ACCOUNT -> token.url?.let { url ->
                openActivationUrl(activity, url)
            } ?: showDefaultError()
            AmazonActionType.REDIRECT -> handleRedirect(redirect)
            AmazonActionType.AMAZON_COMMERCIAL_ACTION -> showDefaultError()
            else -> showDefaultError()
        }
        // Cleared for every action type, even when showActivationDialog has just opened a dialog.
        isFlowActive = false
    }

    /** Gestiona redirect “goback” (sin navegación) o redirect real. */
    private fun handleRedirect(redirect: String?) {
        // "NO_REDIRECT" is the marker passed by startActivation: no navigation and no redirect
        // tracking.
        if (redirect == "NO_REDIRECT") {
            return
        } else {
            AnalyticsTracker.trackAmazonRedirect()
            openRedirectOrFallback(redirect)
        }
    }

    /** Diálogo de confirmación para abrir la URL de activación retenida en sesión. */
    private fun showActivationDialog(activity: Activity?, redirect: String) {
        AlertHelper.showDialogWithResources(
            activity,
            R.string.amazon_hard_bundle_activation_url_title,
            R.string.amazon_hard_bundle_activation_url_description,
            R.string.amazon_hard_bundle_activation_url_button,
            { _, _ ->
                // Al confirmar, abre la URL de activación o muestra error
                if (ScreenUtils.isValidUrl(redirect)) {
                    EventDispatcher.postMessage(redirect)
                } else {
                    showDefaultError()
                }
                isFlowActive = false
            },
            true
        )
        // El diálogo es cancelable; el flujo no queda bloqueado mientras está abierto.
        isFlowActive = false
    }

    /** Muestra error genérico y limpia flag de flujo. */
    private fun showDefaultError() {
        EventDispatcher.showNotification(
            R.string.amazon_error_default_title,
            R.string.amazon_error_default_description
        )
        isFlowActive = false
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // API pública de orquestación de flujos

    /** Activa Amazon desde una vista sin requerir redirect concreto. */
    fun startActivation(activity: Activity?) = startActivationFlow(activity, "NO_REDIRECT", true)

    /**
     * Punto de partida de la activación.
     * - No hace nada si ya hay un flujo activo.
     * - Si la sesión no habilita Amazon, muestra error por defecto.
     * - Si hay URL de activación retenida y `askUser` es true, pide confirmación en diálogo.
     * - En caso contrario, solicita la activación al caso de uso.
     */
    fun startActivationFlow(activity: Activity?, redirect: String?, askUser: Boolean) {
        if (!isFlowActive) {
            // Set before any branch. Each branch must end in a path that clears it: the error, the
            // dialog or handleToken.
            isFlowActive = true

            if (!SessionFacade.instance.isAmazonEnabled()) {
                showDefaultError()
            } else {
                val activationUrl = SessionFacade.instance.getAmazonActivationUrl()
                // With askUser false, the dialog is skipped even when an activation URL is stored,
                // and a new token is requested.
                if (askUser && !activationUrl.isNullOrEmpty()) {
                    showActivationDialog(activity, activationUrl)
                } else {
                    requestActivation(activity, redirect)
                }
            }
        }
    }

    /** Tracking de redirect (usuario ya Amazon) y apertura del destino. */
    fun resumeRedirect(redirect: String?) {
        // Works even while a flow is active: neither reads nor changes isFlowActive.
        AnalyticsTracker.trackAmazonAlreadyUser()
        openRedirectOrFallback(redirect)
    }
}
