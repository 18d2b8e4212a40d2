/*
 * Reads Netflix settings: billing and the revenue-share endpoint come from the global config,
 * while channel matching and the MQSO channel, title and subscription ID come from Android key
 * values.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.channelIsANetflixChannel

/**
 * Sub-interfaz: Configuración específica de Netflix.
 */
interface NetflixSettings {

    /**
     * Without a Netflix section no channel counts as Netflix, whatever pid is given.
     */
    fun isNetflixChannel(pid: String): Boolean =
        SessionFacade.getAndroidKeyValues()?.netflix?.let { nf ->
            channelIsANetflixChannel(nf, pid)
        } ?: false

    fun isBillingEnabled(): Boolean =
        SessionFacade.getGlobal()?.netflix?.billingEnabled ?: false

    fun getRevenueShareEndpoint(): String? =
        SessionFacade.getGlobal()?.netflix?.endpointRevenueShare

    fun getMqsoChannel(): String? = SessionFacade.getAndroidKeyValues()?.netflix?.mqsoChannel

    fun getMqsoTitle(): String? = SessionFacade.getAndroidKeyValues()?.netflix?.mqsoTitle

    fun getSubscriptionId(): Long? = SessionFacade.getAndroidKeyValues()?.netflix?.subscriptionId
}
