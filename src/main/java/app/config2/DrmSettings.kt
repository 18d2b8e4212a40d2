package app.config2

import app.SessionFacade

interface DrmSettings {

    /**
     * Returns the Google Widevine server issuer for the current instance
     *
     * combine google widevine issuer in JSON
     */
    val widevineIssuer: String
        get() = SessionFacade.run {
            // A missing or empty issuer falls back to the session default. The lookup tries the
            // current locale first, then the default key.
            getLocalizedValue(global?.drmIssuers?.widevine)
                .takeIf { !it.isNullOrEmpty() }
                ?: defaultWidevineIssuer()
        }

    /**
     * Returns a localized string in a map
     *
     * combine map of strings with locale key, falling back to the default key
     */
    private fun getLocalizedValue(map: HashMap<String, String>?): String? =
        map?.get(SessionFacade.localeKey) ?: map?.get(DEFAULT_KEY)
}
