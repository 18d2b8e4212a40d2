/*
 * Builds a signed auth value for a request. It assembles pairs from Koin-provided config values, a
 * nonce, a fixed pair, a timestamp and a version, and adds two more pairs for GET requests. It
 * signs the request with an HMAC function taken from Koin and appends the signature as a last
 * pair. It then joins every pair with commas and passes the result through a byte transform. A
 * failure from the signing function comes back unchanged as Left.
 */
package app.bff

import app.SessionFacade
import app.di3.ConfigKeys
import app.di3.EncodingModule
import app.util.StringCodecs
import arrow.core.Either
import org.koin.core.KoinComponent
import org.koin.core.get

class BffRequestSigner() : HttpRequestSigner, KoinComponent {

    override fun sign(httpData: BffAuthHttpData): Either<Throwable, kotlin.String> {
        // This list is mutable because GET pairs and then the signature are added to it; its order
        // is the output order, while the signature base sorts a separate copy.
        val queryParameters: MutableList<Pair<String, String>> = mutableListOf<Pair<String, String>>(
            Pair(StringCodecs.decodeBase64(""), get<() -> kotlin.String>(ConfigKeys.info1Key).invoke()),
            Pair(StringCodecs.decodeBase64(""), get<(Int) -> kotlin.String>(EncodingModule.nonceKey).invoke(9)),
            Pair(StringCodecs.decodeBase64(""), StringCodecs.decodeBase64("")),
            Pair(StringCodecs.decodeBase64(""), get<() -> Long>(ConfigKeys.currentTimestampKey).invoke().toString()),
            Pair("version", "1.0")
        )
        // The comparison is exact and case-sensitive, so a method such as "get" gets neither
        // instance_id nor apiHubResponse.
        if (httpData.httpMethod == "GET") {
            queryParameters.add(Pair("instance_id", get<() -> kotlin.String>(ConfigKeys.instanceIdKey).invoke()))
            if (SessionFacade.isApiHubResponseEnabled()) {
                queryParameters.add(Pair("apiHubResponse", "true"))
            }
        }
        // The signed text covers these pairs plus the request's auth and query parameters; the
        // signature pair is added only afterwards, so it is not part of what is signed.
        val signResult: Either<Throwable, kotlin.String> = signWithServer(
            httpData = httpData,
            infoPairs = queryParameters,
            info2 = get<() -> kotlin.String>(ConfigKeys.info2Key).invoke()
        )
        return when (signResult) {
            is Either.Right -> {
                val signature = signResult.b

                queryParameters.add(Pair(StringCodecs.decodeBase64(""), signature))

                // Right result: the list now ends with the signature pair.
                Either.right(queryParameters.joinPairs())
            }
            is Either.Left -> {
                signResult
            }
        }
    }

    /**
     * Each pair becomes "key=value" and all are sorted as whole strings, so duplicates stay; for
     * example ["b=1", "a=2"] becomes ["a=2", "b=1"].
     */
    fun collectSignatureParams(httpData: BffAuthHttpData, signaturePairs: List<Pair<String, String>>): List<kotlin.String> = (
        httpData.authParameters.toList().map { pair -> StringCodecs.joinPair(pair, "=") } + httpData.queryParameters.map { pair -> StringCodecs.joinPair(pair, "=") } + signaturePairs.map { pair -> StringCodecs.joinPair(pair, "=") }
        ).sorted()

    // Method, encoded url and encoded parameters joined by "&", with "+" written as "%20"
    fun buildSignatureBase(
        httpData: BffAuthHttpData,
        sortedParameters: List<kotlin.String>
    ): kotlin.String = listOf(
            httpData.httpMethod, StringCodecs.transformString(httpData.url), StringCodecs.transformString(sortedParameters.joinToString(separator = "&")).replace("+", "%20")
        ).joinToString(separator = "&")

    /**
     * The Koin function receives the signature base and info2 and returns either the signature or
     * the error.
     */
    fun signWithServer(
        httpData: BffAuthHttpData,
        infoPairs: List<Pair<String, String>>,
        info2: kotlin.String
    ): Either<Throwable, kotlin.String> = get<(kotlin.String, kotlin.String) -> Either<Throwable, kotlin.String>>(EncodingModule.hmacSignKey).invoke(buildSignatureBase(httpData, collectSignatureParams(httpData, infoPairs)), info2)

    /**
     * Before the transform the text looks like "k1=v1,k2=v2". As a member extension it is only
     * usable inside this class.
     */
    fun List<Pair<String, String>>.joinPairs(): kotlin.String = StringCodecs.transformBytes(joinToString(separator = ",") { pair -> StringCodecs.joinPair(pair, "=") })
}
