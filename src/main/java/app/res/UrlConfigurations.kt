package app.res

/**
 * Holds the URLs needed to correctly mount the client
 *
 * @property uniapiUrl      The uniapi url
 * @property quadezoBaseUrl       The quadezo base url
 * @property bffBaseUrl    The bff base url
 * @property tordeRixUrl    The content wise url
 * @property htmlUrl    The html url
 * @property licenseServerUrlWidevine    The url to get the widevine license
 * @property defaultWebClientUrl The default web client url
 * @property defaultPrivacyPolicyUrl The default privacy policy url
 * @property landingUrls The landing urls
 * @property apiBaseUrl, oauthUrl, openApiUrl, storedBaseUrl  Further service URLs, unset unless configured
 */
data class UrlConfigurations(
    val uniapiUrl: String,
    val quadezoBaseUrl: String,
    val bffBaseUrl: String,
    val tordeRixUrl: String? = null,
    val htmlUrl: String? = null,
    val licenseServerUrlWidevine: String,
    val defaultWebClientUrl: String? = null,
    val defaultPrivacyPolicyUrl: String? = null,
    val landingUrls: String? = null,
    val apiBaseUrl: String? = null,
    val oauthUrl: String = "",
    val openApiUrl: String = "",
    val storedBaseUrl: String? = null
)
