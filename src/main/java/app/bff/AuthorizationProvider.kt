/*
 * Single-method contract that turns optional access and refresh tokens plus request data into an
 * authorization or an error.
 */
package app.bff

import arrow.core.Either
import com.auth0.android.jwt.JWT

fun interface AuthorizationProvider {
    fun authorize(
        accessToken: JWT?,
        refreshToken: JWT?,
        httpData: BffAuthHttpData
    ): Either<Throwable, BFFAuthorization>
}
