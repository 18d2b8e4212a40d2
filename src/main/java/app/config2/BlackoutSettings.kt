package app.config2

import app.SessionFacade

interface BlackoutSettings {
    /**
     * Returns if the blackout for the given locale is enabled
     */
    fun isBlackoutEnabled(locale: String): Boolean

    /**
     * Returns if technologies are forbidden for the given locale
     */
    fun isTechnologyForbidden(locale: String): Boolean

    /**
     * Returns whether the blackout is enabled for the current locale
     */
    val isCurrentBlackoutEnabled: Boolean
        get() = isBlackoutEnabled(SessionFacade.localeKey)

    /**
     * Returns whether technologies are forbidden for the current locale
     */
    val isCurrentTechnologyForbidden: Boolean
        get() = isTechnologyForbidden(SessionFacade.localeKey)

    /**
     * Blackout filter settings for the current instance
     *
     * combine blackoutsEnabled per locale & all blackouts flag
     */
    fun checkBlackoutEnabled(locale: String): Boolean =
        with(SessionFacade) {
            when {
                // The all-blackouts flag overrides the per-locale map. A locale absent from that
                // map is not blacked out.
                isAllBlackoutsEnabled() -> true
                else -> global?.featureTogglesByDevice?.blackoutsEnabled?.get(locale) ?: false
            }
        }

    /**
     * Forbidden technologies filter settings for the current instance
     *
     * combine forbiddenTechnology per locale & all technologies forbidden flag
     */
    fun checkTechnologyForbidden(locale: String): Boolean =
        with(SessionFacade) {
            when {
                // Only the presence of the locale key matters here, not its value, unlike
                // blackoutsEnabled, whose value is read.
                isAllTechnologiesForbidden() -> true
                else -> global?.featureTogglesByDevice?.forbiddenTechnology?.containsKey(locale)
                    ?: false
            }
        }
}
