package app.di3

import auth.request.NetflixTokenRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object NetflixTokenRequestFactory : Lambda<NetflixTokenRequest>(2), Function2<Scope, sz.a_2, NetflixTokenRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): NetflixTokenRequest {
        // Handler resolved by parameter type; Koin throws when none is bound.
        return NetflixTokenRequest(requestHandler = scope.get())
    }
}
