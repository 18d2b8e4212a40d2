/*
 * Turns the current tokens and request data into a signed authorization, or an error.
 */
package com.melvero.mca.gvpclient.request.bff.auth

import arrow.core.Either
import com.auth0.android.jwt.JWT

internal interface BFFAuthorizationProvider {
    fun authorize(accessToken: JWT?, refreshToken: JWT?, httpData: BFFAuthHTTPData): Either<Throwable, BFFAuthorization>
}
