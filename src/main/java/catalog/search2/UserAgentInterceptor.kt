/*
 * Rewrites every outgoing OkHttp request before it proceeds. Path segments and query parameter
 * names are lowercased, and query values are lowercased unless their name is listed by
 * RedactedParamsHolder. Encoded comma and pipe escapes are then forced to lower case. Finally a
 * User-Agent header taken from Koin is appended.
 */
package catalog.search2

import app.di3.ConfigKeys
import app.network.RedactedParamsHolder
import java.util.Locale
import okhttp3.Response
import okhttp3.HttpUrl
import okhttp3.Interceptor
import org.koin.core.KoinComponent

/**
 * Para añadir en las cabeceras en la petición de servicio
 */

class UserAgentInterceptor : Interceptor, KoinComponent {

    companion object {
        private const val ENCODED_PARAM_SEPARATOR = "%2C"
        private const val ENCODED_PARAM_SEPARATOR_LOWER = "%2c"
        private const val ENCODED_LANGUAGE_COUNTRY_SEPARATOR = "%7C"
        private const val ENCODED_LANGUAGE_COUNTRY_SEPARATOR_LOWER = "%7c"
    }

    /**
     * Runs on the whole serialized URL, path included, after HttpUrl has emitted uppercase
     * escapes, which lowercasing values beforehand cannot reach; for example a%2Cb becomes a%2cb.
     */
    private fun normalizeEncoding(urlToEncode: String): String {
        var encodedURL = urlToEncode
        encodedURL = encodedURL.replace(ENCODED_PARAM_SEPARATOR, ENCODED_PARAM_SEPARATOR_LOWER)
        encodedURL = encodedURL.replace(ENCODED_LANGUAGE_COUNTRY_SEPARATOR, ENCODED_LANGUAGE_COUNTRY_SEPARATOR_LOWER)
        return encodedURL
    }

    private fun normalizeRequestUrl(requestUrl: HttpUrl): String {
        val newUrlBuilder = requestUrl.newBuilder()

        // Each pass drops the first segment and appends the lowercased one, keeping the original order
        for (encodedPathSegment in requestUrl.encodedPathSegments) {
            // Always removes index 0 and appends at the end, so segments Content, 12, Children
            // become content, 12, children after three passes.
            newUrlBuilder.removePathSegment(0)
            newUrlBuilder.addEncodedPathSegment(encodedPathSegment.lowercase(Locale.ROOT))
        }

        // queryParameter returns only the first value and all values are removed beforehand, so a
        // repeated parameter ends up with a single value.
        for (queryNamesAndValue in requestUrl.queryParameterNames) {
            newUrlBuilder.removeAllQueryParameters(queryNamesAndValue)

            val queryValue: String? = requestUrl.queryParameter(queryNamesAndValue)
            newUrlBuilder.addQueryParameter(
                queryNamesAndValue.lowercase(Locale.ROOT),
                if (!RedactedParamsHolder.getRedactedNames().contains(queryNamesAndValue)) {
                    queryValue?.lowercase(Locale.ROOT)
                } else {
                    queryValue
                },
            )
        }
        return normalizeEncoding(newUrlBuilder.build().toString())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = normalizeRequestUrl(request.url)
        val requestBuilder = request.newBuilder()
        val userAgent = getKoin().get<String>(String::class, ConfigKeys.userAgentKey, null)
        // addHeader appends, so any User-Agent already on the request is kept next to this one.
        requestBuilder.addHeader("User-Agent", userAgent)
        return chain.proceed(requestBuilder.url(url).build())
    }
}
