/*
 * Chooses how a request is authorized and signs it. When both tokens are present, it signs with
 * the access token, or with the refresh token once the access token has expired. When either token
 * is missing, it builds a token from the device id and device type instead. Signing goes through
 * the injected signature provider, and failures come back as a Left rather than being thrown.
 */
package com.melvero.mca.gvpclient.request.bff.auth

import arrow.core.Either
import arrow.core.Try
import arrow.core.flatMap
import com.auth0.android.jwt.JWT
import com.melvero.mca.gvpclient.di.GvpModules
import com.melvero.mca.gvpclient.util.encode
import com.melvero.mca.gvpclient.util.logging.Logger
import com.melvero.mca.gvpclient.util.logging.getLogger
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

internal class BFFAuthorizationProviderImpl : BFFAuthorizationProvider, Logger, KoinComponent {

    private val logger: Logger = getLogger()
    private val signatureProvider: BFFAuthSignatureProvider by inject()

    override fun authorize(accessToken: JWT?, refreshToken: JWT?, httpData: BFFAuthHTTPData): Either<Throwable, BFFAuthorization> = if (accessToken != null && refreshToken != null) {
        log(logTag, "$logTag.[authorization] withAccessTokens")
        authorizeWithAccessTokens(accessToken, refreshToken, httpData)
    } else {
        log(logTag, "$logTag.[authorization] withTrustedDevice")
        authorizeWithTrustedDevice(httpData)
    }

    private fun authorizeWithAccessTokens(
        accessToken: JWT,
        refreshToken: JWT,
        data: BFFAuthHTTPData
    ): Either<Throwable, BFFAuthorization> = determineAuthType(accessToken).let { authType ->
        Try {
            when (authType) {
                BFFAuthorizationType.BEARER -> accessToken
                BFFAuthorizationType.REFRESH -> refreshToken
                else -> throw IllegalArgumentException("Invalid auth type for withAccessTokens")
            }
        }.toEither().flatMap { jwt ->
            val authorization = jwt.toString()
            // The signature covers the output of addTokenToHeader, while the returned token is the
            // bare JWT string.
            val authHeader = data.addTokenToHeader(authorization, authType)

            signatureProvider.sign(authHeader).map { signature ->
                BFFAuthorization(
                    token = jwt.toString(),
                    signature = signature,
                    type = authType
                )
            }
        }
    }

    private fun authorizeWithTrustedDevice(
        data: BFFAuthHTTPData
    ): Either<Throwable, BFFAuthorization> = get<() -> String>(qualifier = GvpModules.deviceId).invoke().let { deviceId ->
        get<() -> String>(qualifier = GvpModules.deviceType).invoke().let { deviceType ->
            val authorization = "$deviceId:$deviceType".encode()
            val authHeader = data.addTokenToHeader(authorization, BFFAuthorizationType.BASIC)

            signatureProvider.sign(authHeader).map { signature ->
                BFFAuthorization(
                    token = authorization,
                    signature = signature,
                    type = BFFAuthorizationType.BASIC
                )
            }
        }
    }

    // Uses the refresh token once the current time is past the access token's date
    private fun determineAuthType(accessToken: JWT): BFFAuthorizationType {
        val timestamp = get<() -> Long>(qualifier = GvpModules.timestamp).invoke()
        // Elvis binds before the comparison. With timestamp 1000 and expiry 900 the result is
        // REFRESH; with expiry 1200 it is BEARER. A token without an expiry compares against 0, so
        // any positive timestamp picks REFRESH.
        return if (timestamp > accessToken.expiresAt?.time ?: 0L) BFFAuthorizationType.REFRESH else BFFAuthorizationType.BEARER
    }

    override fun log(tag: String, message: String) = logger.log(tag, message)
    override fun error(tag: String, message: String, throwable: Throwable?) = logger.error(tag, message, throwable)

    companion object {
        private val logTag = BFFAuthorizationProviderImpl::class.java.simpleName
    }
}
