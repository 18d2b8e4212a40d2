/*
 * Signs a query map in place. It merges five generated parameters into the caller's map: info1, a
 * random nonce, a fixed value, "1.0" and the timestamp. It then builds a base string from the
 * method, the URL-encoded url and the encoded query, and computes an HMAC-SHA1 over it with a key
 * derived from info2. The signature is stored under a further key, and the same mutated map is
 * returned.
 */
package app.oauth

import android.util.Base64

import app.util.QueryParams
import app.util.StringCodecs

import java.net.URLEncoder
import java.security.SecureRandom
import java.util.HashMap

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object OAuthSigner {
    private const val SIGNATURE_BASE_PATTERN = "%s&%s&%s"
    private const val SIGNING_KEY_PATTERN = "%s&"

    fun signRequest(
        queryStringParams: MutableMap<String, String>,
        serviceUrl: String,
        info1: String,
        info2: String,
        timestamp: Long,
        httpMethod: String
    ): MutableMap<String, String> {
        val oauthParams: MutableMap<String, String> = buildOAuthParams(info1, timestamp)

        // putAll overwrites any caller entries with the same keys, and the caller's own map object
        // is changed.
        queryStringParams.putAll(oauthParams)

        val signatureBase: String = buildSignatureBase(
            httpMethod, serviceUrl, QueryParams.buildEncodedQuery(queryStringParams)
        )
        // For info2 "abc" the key is "abc&".
        val signingKey: String = signingKey(info2)

        val oAuthSignature: String = hmacSha1Base64(signatureBase, signingKey)
        val key: String = StringCodecs.decodeBase64("")
        // The signature is inserted after the base string is built, so it does not sign itself.
        queryStringParams[key] = oAuthSignature
        return queryStringParams
    }

    private fun buildOAuthParams(info1: String, timestamp: Long): MutableMap<String, String> {
        val oauthParams: MutableMap<String, String> = HashMap<String, String>()
        oauthParams[StringCodecs.decodeBase64("")] = info1
        oauthParams[StringCodecs.decodeBase64("")] = generateNonce()
        // Unlike the other entries, both key and value here come from fixed strings.
        oauthParams[StringCodecs.decodeBase64("")] = StringCodecs.decodeBase64("")
        oauthParams[StringCodecs.decodeBase64("")] = "1.0"
        oauthParams[StringCodecs.decodeBase64("")] = timestamp.toString()
        return oauthParams
    }

    private fun signingKey(info2: String): String {
        val signingKeyString: String = String.format(SIGNING_KEY_PATTERN, info2)
        return signingKeyString
    }

    private fun buildSignatureBase(method: String?, requestUrl: String, encodedParams: String): String {
        // URLEncoder turns spaces into "+" and percent-encodes reserved characters such as ":" and
        // "/".
        val encodedUrl: String = URLEncoder.encode(requestUrl, "ASCII")

        // A null method is written as "null" by String.format.
        val signatureBase: String = String.format(SIGNATURE_BASE_PATTERN, method, encodedUrl, encodedParams)
        return signatureBase
    }

    fun generateNonce(): String {
        val random: SecureRandom = SecureRandom()
        // nextInt(999999999) gives 0 to 999999998, written without padding, so the nonce length
        // varies.
        val nonce: String = java.lang.String.valueOf(random.nextInt(MAX_NONCE_VALUE))
        return nonce
    }

    // HMAC-SHA1 of the value, Base64-encoded and trimmed; returns an empty string on failure
    fun hmacSha1Base64(value: String, key: String): String {
        try {
            val secretKey: SecretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1")
            val mac: Mac = Mac.getInstance("HmacSHA1")
            mac.init(secretKey)
            val signature: ByteArray = mac.doFinal(value.toByteArray(Charsets.UTF_8))
            // The trim drops any leading or trailing characters up to space, such as line breaks.
            return Base64.encodeToString(signature, Base64.NO_CLOSE).trim { it <= ' ' }
        } catch (e: Exception) {
            return ""
        }
    }

    private const val MAX_NONCE_VALUE = 999999999
}
