package app.di3

import app.network.GvpApi
import auth.request.AuthenticationService
import auth.request.TrustedDeviceLoginRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object TrustedDeviceLoginRequestFactory : Lambda<TrustedDeviceLoginRequest>(2), Function2<Scope, DefinitionParameters, TrustedDeviceLoginRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): TrustedDeviceLoginRequest {
        // Requires the GvpApi instance from this scope to be a AuthenticationService; otherwise the
        // cast throws ClassCastException.
        return TrustedDeviceLoginRequest(
            service = scope.get<GvpApi>() as AuthenticationService
        )
    }
}
