package app.config2

import app.SessionFacade
import app.res.isSessionAnonymous
import com.melvero.mca.gvpclient.model.config.OrderDefinition
import com.melvero.mca.gvpclient.model.type.DeviceType
import org.koin.core.KoinComponent
import session.usecases.SessionSupplier

interface OrderingSettings : KoinComponent {
    /**
     * Returns if the general recommendations setting is active
     *
     * combine general recomm active with the session not being anonymous
     */
    fun isGeneralRecommActive(): Boolean {
        // An anonymous session turns recommendations off, whatever the global setting says.
        val isNotSessionAnonymous = !(getKoin().get<SessionSupplier>().invoke().isSessionAnonymous())

        // A missing recommendation status counts as inactive.
        return isNotSessionAnonymous
                && (SessionFacade.global?.recommStatus?.generalRecommActive ?: false)
    }

    /**
     * Returns the configured orderings without the ones with id 0 (and id 10 unless
     * isRecommOrderingFiltered), or null if no orderings are configured
     */
    fun getActiveOrderings(): List<OrderDefinition>? =
        SessionFacade.global?.general?.defaultOrdering?.getDefaultOrderingList()?.let {
            val orderingsList = mutableListOf<OrderDefinition>()

            // When true, only id 0 is dropped and id 10 is kept. Otherwise both ids 0 and 10 are
            // dropped.
            if (this.isRecommOrderingFiltered()) {
                for (order in it) {
                    order.let {
                        if (it.id != 0)
                            orderingsList.add(it)
                    }
                }
            } else {
                for (order in it) {
                    order.let {
                        if (it.id != 0 && it.id != 10)
                            orderingsList.add(it)
                    }
                }
            }

            orderingsList
        }

    /**
     * Returns the configured orderings, without the one with id 10 unless isRecommOrderingFiltered,
     * or null if no orderings are configured
     */
    val orderings: List<OrderDefinition>?
        get() = SessionFacade.global?.general?.defaultOrdering?.getDefaultOrderingList()?.let {
            // When true, the configured list is returned as is. Otherwise a new list is built
            // without id 10.
            if (this.isRecommOrderingFiltered()) {
                it
            } else {
                val orderingsList = mutableListOf<OrderDefinition>()

                for (order in it) {
                    order.let {
                        if (it.id != 10)
                            orderingsList.add(it)
                    }
                }

                orderingsList
            }
        }

    /**
     * Whether the ordering with id 10 is kept in the ordering lists
     */
    fun isRecommOrderingFiltered(): Boolean

    /**
     * Returns the resource url for a recoms tordeRix call or null if there is no valid instance id
     *
     * combine tordeRix url template with actual values settings
     */
    fun getResourceUrl(resource: String?): String? =
        buildTordeRixUrl()?.replace("CW_RESOURCE", resource ?: "")

    /**
     * Returns the cache key for recoms tordeRix call data
     *
     * combine instance id, device type reference and resource
     */
    fun getCacheKey(resource: String?): String =
        "${SessionFacade.instanceId}.${SessionFacade.global?.recomm?.uxrefDeviceType?.let {
            when (SessionFacade.deviceType) {
                DeviceType.MOBILE_TABLET_ANDROID -> it.tablet
                DeviceType.STB -> it.stb
                else -> it.phone
            }
        } ?: "DEFAULT"}.${resource ?: ""}"


    private fun buildTordeRixUrl(): String? {
        // The locale-specific URL from config is used first, then the session default.
        var url = SessionFacade.global?.recomm?.getTordeRixUrl(SessionFacade.localeKey)
            ?: SessionFacade.defaultTordeRixUrl()

        if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) {
            url = "http://$url"
        }
        if (url.endsWith("/")) {
            // Only one trailing slash is removed so the appended path has no doubled slash; "a//"
            // becomes "a/".
            url = url.replace("/$".toRegex(), "")
        }

        // Without a positive instance id no URL is built, and getResourceUrl returns null.
        if (SessionFacade.instanceId > 0) {
            // CW_RESOURCE is a placeholder that getResourceUrl replaces. Instance 5 with language
            // "en" gives ".../CW_RESOURCE/5/default/en/".
            url += "/CW_RESOURCE/${SessionFacade.instanceId}/default/${SessionFacade.languageCode()}/"

            return url
        }

        return null
    }
}
