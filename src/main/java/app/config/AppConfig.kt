package app.config

import app.SessionFacade
import app.config2.AuraConfig
import app.config2.getAutocompleteUxType

/**
 * The feature flags that the phone activities read, taken from the session's configuration
 * (the Aura settings are AuraConfig's extension functions).
 */
object AppConfig : AuraConfig {

    /** Non-anonymous sessions of an OIDC login also log out through the OIDC page. */
    fun isOidcLogoutEnabled(): Boolean = SessionFacade.isOidcLogin()

    /** Downloads can be watched offline when download-to-play is enabled. */
    fun isOfflineModeEnabled(): Boolean = SessionFacade.isDownloadEnabled()

    /** Suggestions come from the recommendation engine's autocomplete, so they follow whether the engine is on. */
    fun isSearchSuggestionsEnabled(): Boolean = SessionFacade.isRecommendationsEnabled()

    /** The UX reference that the autocomplete requests search in. */
    fun getSearchField(): String = SessionFacade.getAutocompleteUxType()

    fun isPanicModeRequired(): Boolean = SessionFacade.isPanicModeActive()

    fun isChromecastEnabled(): Boolean = SessionFacade.isChromecastEnabled()

    fun isGeoblocked(): Boolean = SessionFacade.isGeoBlocked()

    fun setGeoblocked(blocked: Boolean) = SessionFacade.setGeoBlocked(blocked)
}
