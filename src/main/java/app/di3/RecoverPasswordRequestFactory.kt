package app.di3

import app.network.GvpApi
import auth.request.RecoverPasswordRequest
import auth.request.AuthenticationService
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object RecoverPasswordRequestFactory : Lambda<RecoverPasswordRequest>(2), Function2<Scope, DefinitionParameters, RecoverPasswordRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): RecoverPasswordRequest {
        // Casting GvpApi to AuthenticationService throws ClassCastException unless the bound instance
        // extends or implements it.
        return RecoverPasswordRequest(
            service = scope.get<GvpApi>() as AuthenticationService
        )
    }
}
