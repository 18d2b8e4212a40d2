package app.di3

import app.network.GvpApi
import auth.request.RecoverPasswordLinkRequest
import auth.request.AuthenticationService
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object RecoverPasswordLinkRequestFactory : Lambda<RecoverPasswordLinkRequest>(2), Function2<Scope, DefinitionParameters, RecoverPasswordLinkRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): RecoverPasswordLinkRequest {
        // The scope's GvpApi must also be a AuthenticationService; a different implementation makes
        // this cast throw ClassCastException.
        return RecoverPasswordLinkRequest(
            service = scope.get<GvpApi>() as AuthenticationService
        )
    }
}
