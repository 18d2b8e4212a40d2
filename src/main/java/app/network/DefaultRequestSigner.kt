/*
 * Prepares query parameters for OAuth signing: keys are lowercased, values are lowercased except
 * under redacted names, the access token is added as token, and OAuthSigner.signRequest produces
 * the map that is returned.
 */
package app.network

import app.oauth.OAuthSigner
import java.util.Locale

class DefaultRequestSigner : RequestSigner {

    override fun sign(
        baseUrl: String,
        accessToken: String?,
        endpoint: String,
        consumerKey: String,
        consumerSecret: String,
        timestamp: Long,
        httpMethod: String,
        params: Map<String, String>
    ): Map<String, String> {
        val plainQueryParams = mutableMapOf<String, String>()

        // Values under these keys keep their case; all other values are lowercased
        val redactedKeys = RedactedParamsHolder.getRedactedNames().map { it.lowercase() }

        params.keys.forEach {
            // Locale.ROOT keeps lowercasing the same under any device locale; keys that differ
            // only in case merge into one entry, and the last one iterated wins.
            val key = it.lowercase(Locale.ROOT)
            params[it]?.let { value ->
                val paramValue = if (redactedKeys.contains(key)) value else value.lowercase(Locale.ROOT)
                plainQueryParams[key] = paramValue
            }
        }

        // Added after the loop, so it replaces any caller parameter whose key lowercases to token.
        accessToken?.let { token ->
            plainQueryParams["token"] = token
        }

        return OAuthSigner.signRequest(
            plainQueryParams,
            baseUrl + endpoint,
            consumerKey,
            consumerSecret,
            timestamp,
            httpMethod
        ).toMap()
    }
}
