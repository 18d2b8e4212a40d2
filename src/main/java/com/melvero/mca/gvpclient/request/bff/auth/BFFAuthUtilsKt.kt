/*
 * Computes an HMAC-SHA1 signature with the JCA Mac API, and clears stored BFF tokens through the
 * authentication interceptor resolved from the registry's client.
 */
@file:JvmName("BFFAuthUtilsKt")

package com.melvero.mca.gvpclient.request.bff.auth

import arrow.core.Either
import arrow.core.Try
import com.melvero.mca.gvpclient.di.AuthModule
import com.melvero.mca.gvpclient.di.ModuleRegistry
import com.melvero.mca.gvpclient.util.encode
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Both the key and the string to sign are turned into UTF-8 bytes. Any exception from building the
 * key or getting and initialising the Mac is caught by Try and returned as a Left.
 */
internal fun String.hmacSha1SignatureAsBytes(key: String): Either<Throwable, String> =
        Try {

            val consumerSecretAsByteArray = key.toByteArray()
            val  secret = SecretKeySpec(consumerSecretAsByteArray, "HmacSHA1")

            val mac = Mac.getInstance("HmacSHA1")
            mac.init(secret)

            val signedBytes = mac.doFinal(this.toByteArray())

            signedBytes.encode()
        }.toEither()


/**
 * The interceptor is looked up by its qualifier on the client returned by
 * ModuleRegistry.createClient.
 */
internal fun clearBffTokens() {
    val client = ModuleRegistry.createClient()
    val authInterceptor = client.get<BFFAuthenticationInterceptor>(AuthModule.authInterceptorQualifier)
    authInterceptor.clearTokens()
}
