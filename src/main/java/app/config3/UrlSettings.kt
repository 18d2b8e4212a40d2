/*
 * Interface of URL getters. Implementers supply baseUrl and pageUrls. The defaults read
 * SessionFacade's configuration afresh on every access, with no caching.
 */
package app.config3

import app.SessionFacade

interface UrlSettings {
    val baseUrl: String
    val pageUrls: Array<String>

    val clientId: String
        get() = SessionFacade.config.getDefaultServiceUrl()

    val quadezoBaseUrl: String
        get() = SessionFacade.config.quadezoBaseUrl

    val mainUrl: String
        get() = SessionFacade.config.getInstanceServiceUrl()

    val apiBaseUrl : String
        get() {
            // A null apiBaseUrl becomes "", so callers must test for emptiness rather than null.
            val apiBaseUrl = SessionFacade.config.urlsConfiguration.apiBaseUrl
            return apiBaseUrl ?: ""
        }

    val oauthUrl : String
        get() = SessionFacade.config.urlsConfiguration.oauthUrl

    val openApiUrl: String
        get() = SessionFacade.config.urlsConfiguration.openApiUrl

    val spotlightHttpUrl: String?
        get() = SessionFacade.global?.general?.spotlightHttpUrl

    /**
     * BaseUrlProvider.resolveBaseUrl uses this only when it is non-empty; otherwise it falls back
     * to a string resource.
     */
    val storedBaseUrl: String?
        get() = SessionFacade.config.urlsConfiguration.storedBaseUrl
}
