/*
 * Builds a signature for a BFF request. sign takes the OAuth parameters and the consumer secret
 * from Koin-provided functions. signWithConsumerSecret merges those parameters with the request's
 * auth parameters, sorts them, builds the base string and signs it with an injected HMAC function.
 * On success, sign appends the signature as one more pair and serialises every pair into a single
 * encoded string. A failure stays in the Either's Left and skips this step.
 */
package com.melvero.mca.gvpclient.request.bff.auth

import arrow.core.Either
import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting
import com.melvero.mca.gvpclient.di.GvpModule
import com.melvero.mca.gvpclient.di.GvpModules
import com.melvero.mca.gvpclient.util.encode
import com.melvero.mca.gvpclient.util.join
import com.melvero.mca.gvpclient.util.logging.LoggerImpl
import com.melvero.mca.gvpclient.util.urlEncode
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The Signature BaseString is built as follows:
 *
 * signatureBaseString = httpMethod + '&' + urlEncode( signedUrl ) + '&' + urlEncode( sortedQuerystringParameters )
 *
 * httpMethod is the HTTP method in the BFF request,
 * signedUrl is the url of the BFF request,
 * sortedQuerystringParameters are the request's auth parameters and the OAuth parameters as key=value pairs, sorted.
 */
internal class BFFAuthSignatureProviderImpl : BFFAuthSignatureProvider, KoinComponent {

    override fun sign(httpData: BFFAuthHTTPData): Either<Throwable, String> {

        // The nonce and the timestamp are fetched again on every call, so two signatures for the
        // same request differ.
        val oAuthSignatureParameters =
                listOf(
                        consumerKey to get<() -> String>(GvpModules.consumerKey)(),
                        nonce to get<(Int) -> String>(GvpModule.nonceQualifier)(9),
                        signatureMethod to "HMAC-SHA1",
                        timestamp to get<() -> Long>(GvpModules.timestamp)().toLong().toString(),
                        version to "1.0",
                        instanceId to get<() -> String>(GvpModules.instanceId)()
                )

        val consumerSecret = get<() -> String>(GvpModules.consumerSecret)()

        return signWithConsumerSecret(httpData, oAuthSignatureParameters, consumerSecret).map { signature ->
            val oAuthSignatureParametersWithSignature = oAuthSignatureParameters + (com.melvero.mca.gvpclient.request.bff.auth.signature to signature)

            oAuthSignatureParametersWithSignature.toSignature()
        }
    }

    /**
     * The pairs passed in here do not yet contain the signature entry, so the signature is not
     * part of the string it signs.
     */
    @VisibleForTesting
    fun signWithConsumerSecret(httpData: BFFAuthHTTPData, signaturePairs: List<Pair<String, String>>, consumerSecret: String) =
            signaturePairs
                    .let { params ->
                        collectSortedParameters(httpData, params)
                    }
                    .let { sortedParameters ->
                        buildSignatureBaseString(httpData, sortedParameters)
                    }.let { toSign ->
                        // The base string carries the auth tokens, so only its size is logged
                        LoggerImpl.logInfo(TAG, "$TAG.[sign] toSign[${toSign.length} chars]")
                        // The Either returned by the injected function becomes the result, so a
                        // Left reaches sign and passes through its map unchanged.
                        get<(String, String) -> Either<Throwable, String>>(GvpModule.hmacSha1SignQualifier)(toSign, consumerSecret)
                    }

    /**
     * Each pair is joined as key=value in list order and the pairs are separated by commas, so the
     * signature pair comes last. The encode step is applied to the whole string.
     */
    @VisibleForTesting
    fun List<Pair<String, String>>.toSignature() = joinToString(separator = ",") { it.join("=") }.encode()

    /**
     * The whole key=value strings are sorted, not just the keys, and duplicates are kept. For
     * example, auth parameters {b: 2} with the pair a to 1 give [a=1, b=2].
     */
    @VisibleForTesting
    fun collectSortedParameters(httpData: BFFAuthHTTPData, signaturePairs: List<Pair<String, String>>): List<String> =
            (httpData.authParameters.toList().map { it.join("=") } + signaturePairs.map { it.join("=") }).sorted()

    /**
     * The HTTP method is used as it is, while the URL and the parameters joined with & are each
     * url-encoded before the three parts are joined with &, for example GET&<encoded url>&<encoded
     * a=1&b=2>.
     */
    @VisibleForTesting
    fun buildSignatureBaseString(httpData: BFFAuthHTTPData, sortedParameters: List<String>) =
            listOf(
                    httpData.httpMethod,
                    httpData.url.urlEncode(),
                    sortedParameters.joinToString("&").urlEncode()
            ).joinToString(separator = "&")

    companion object {
        private val TAG = BFFAuthSignatureProviderImpl::class.java.simpleName
    }
}
