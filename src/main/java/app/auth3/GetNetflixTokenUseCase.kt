/*
 * Declares the callback-based Netflix token request, which takes an optional error URL and an
 * expiration time.
 */
package app.auth3

import com.melvero.mca.gvpclient.model.NetflixToken

import app.res.ResultCallback2

import kotlinx.coroutines.CoroutineScope

interface GetNetflixTokenUseCase {
    operator fun invoke(
            tokenErrorUrl: String?,
            expirationTime: Long,
            listener: ResultCallback2<NetflixToken>,
            scope: CoroutineScope
    )
}
