package app.config2

import app.SessionFacade

/**
 * Config sub-interface for commercial offer configuration.
 *
 * Covers the [showOnlySubscribedByDefault] setting from MCA global commercial offer config.
 */
interface CommercialOfferConfig {

    /**
     * Whether only subscribed products should be shown by default.
     *
     * Defaults to false when the
     * commercial offer section is absent from the global configuration.
     */
    val showOnlySubscribedByDefault: Boolean
        get() = SessionFacade.getGlobal()
            ?.commercialOffer
            ?.showOnlySubscribedByDefault
            ?: false

}
