/*
 * Creates a NetflixTokenRequest for Koin, with its service resolved from the Scope by the type of
 * the constructor's service parameter.
 */
package app.di3

import auth.request.NetflixTokenRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object NetflixTokenRequestFactory : Lambda<NetflixTokenRequest>(2), Function2<Scope, DefinitionParameters, NetflixTokenRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): NetflixTokenRequest {
        return NetflixTokenRequest(service = scope.get())
    }
}
